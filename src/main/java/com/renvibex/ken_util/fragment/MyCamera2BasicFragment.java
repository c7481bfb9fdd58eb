/*
 * Shows the back camera's preview on a TextureView and takes JPEG stills through Camera2,
 * delivering bytes and completion to a listener on the main thread. onResume starts a background
 * HandlerThread and opens the first non-front camera once the texture exists. onOpened builds a
 * session with preview and ImageReader targets and starts a repeating preview. takePicture sends
 * an autofocus trigger; previewCallback waits for a locked state, then captureStill stops the
 * preview and captures, and unlockFocus must be called afterwards to restart the preview. onPause
 * closes everything under openLock and quits the thread.
 */
package com.renvibex.ken_util.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.renvibex.ken_util.info.Li;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

/**
 * Camera2 preview of the back camera with still capture. takePicture locks the focus and takes a
 * JPEG, handing its bytes to the listener; unlockFocus lets the preview focus freely again for the
 * next shot.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MyCamera2BasicFragment extends Fragment {

    public interface OnCameraCaptureListener {
        void onImageAvailable(byte[] data);

        void onCaptureCompleted();
    }

    /**
     * Read when the posted callbacks run on the main thread, so setting null stops any later
     * deliveries.
     */
    private OnCameraCaptureListener listener;
    private TextureView textureView;
    private HandlerThread thread;
    private Handler handler;
    /**
     * Used only to post listener calls, so listeners run on the UI thread while all camera
     * callbacks run on the background handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraDevice camera;
    private CameraCaptureSession session;
    private CaptureRequest.Builder previewBuilder;
    /**
     * Created in openCamera at the chosen JPEG size and closed in onPause.
     */
    private ImageReader imageReader;
    /** Held while a device is opening, so onPause closes it only after its first callback. */
    private final Semaphore openLock = new Semaphore(1);
    private Size previewSize;
    /**
     * Used when the characteristics report no orientation; openCamera overwrites it.
     */
    private int sensorOrientation = 90;
    /** Rotation of the shot waiting for the focus lock, -1 when none waits. */
    private int pendingRotation = -1;

    public static MyCamera2BasicFragment newInstance() {
        return new MyCamera2BasicFragment();
    }

    public void setOnCameraCaptureListener(OnCameraCaptureListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textureView = new TextureView(getActivity());
        return textureView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new thread is started on each resume because onPause quits the previous one; device,
        // session and reader callbacks all run on its handler.
        thread = new HandlerThread("camera2");
        thread.start();
        handler = new Handler(thread.getLooper());
        // If the texture already exists, the camera opens immediately; otherwise openCamera waits
        // for the texture's available callback.
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    openCamera();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Blocks until a pending open has reached onOpened, onDisconnected or onError, so the
        // device it opens is closed here, not left open after the pause.
        openLock.acquireUninterruptibly();
        if (session != null) {
            session.close();
            session = null;
        }
        if (camera != null) {
            camera.close();
            camera = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        openLock.release();
        // quitSafely lets messages already queued run before the looper stops.
        thread.quitSafely();
        super.onPause();
    }

    private void openCamera() {
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics c = manager.getCameraCharacteristics(id);
                Integer facing = c.get(CameraCharacteristics.LENS_FACING);
                // Any camera not facing front is taken, including one that reports no facing, and
                // the return below means only the first such camera is tried.
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    continue;
                }
                StreamConfigurationMap map = c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // JPEG output is capped at 4096 px wide and preview at 1920 px; both prefer 4:3.
                Size jpeg = largest(map.getOutputSizes(ImageFormat.JPEG), 4096);
                previewSize = largest(map.getOutputSizes(SurfaceTexture.class), 1920);
                Integer orientation = c.get(CameraCharacteristics.SENSOR_ORIENTATION);
                sensorOrientation = orientation == null ? 90 : orientation;
                // At most two JPEGs can be held at once; onImageAvailable closes each image right
                // after copying it.
                imageReader = ImageReader.newInstance(jpeg.getWidth(), jpeg.getHeight(), ImageFormat.JPEG, 2);
                imageReader.setOnImageAvailableListener(onImageAvailable, handler);
                // Taken before opening and released in the state callback, or here if openCamera
                // itself throws; the rethrow reaches the outer catch, which only logs.
                openLock.acquireUninterruptibly();
                try {
                    manager.openCamera(id, stateCallback, handler);
                } catch (CameraAccessException | SecurityException e) {
                    openLock.release();
                    throw e;
                }
                return;
            }
        } catch (CameraAccessException | SecurityException e) {
            Li.e("相机打开失败：" + e);
        }
    }

    /** The largest 4:3 size no wider than maxWidth (the preview frame is 3:4), else the first size. */
    private static Size largest(Size[] sizes, int maxWidth) {
        Size best = null;
        for (Size s : sizes) {
            // Example: from 4032x3024, 1920x1440 and 1920x1080 with maxWidth 1920, 4032 is too
            // wide and 1080 is not 4:3, so 1920x1440 is returned.
            if (s.getWidth() * 3 == s.getHeight() * 4 && s.getWidth() <= maxWidth
                    && (best == null || s.getWidth() > best.getWidth())) {
                best = s;
            }
        }
        // With no 4:3 size under the cap, the device's first listed size is used whatever its
        // width; an empty array throws.
        return best != null ? best : sizes[0];
    }

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            // camera must be set before startPreview, which uses it; the lock is released only
            // after session creation has been requested.
            camera = cameraDevice;
            startPreview();
            openLock.release();
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            // A device that never opened still holds the lock.
            if (camera == null) openLock.release();
            cameraDevice.close();
            camera = null;
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            Li.e("相机错误：" + error);
            // As in onDisconnected, a null camera means this callback ends an open attempt that
            // still holds openLock.
            if (camera == null) openLock.release();
            cameraDevice.close();
            camera = null;
        }
    };

    private void startPreview() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // Sets the texture buffer to the preview size so the camera writes frames of that
            // size; the TextureView then scales them to the view.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);
            previewBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(surface);
            previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // Both surfaces are registered up front, because a capture request can only target
            // surfaces the session was created with.
            camera.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                    // A null camera means the device was closed while the session was configuring,
                    // so the session is not kept.
                    if (camera == null) {
                        return;
                    }
                    session = cameraCaptureSession;
                    repeatPreview();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                    Li.e("相机预览配置失败");
                }
            }, handler);
        } catch (CameraAccessException e) {
            Li.e("相机预览失败：" + e);
        }
    }

    private void repeatPreview() {
        try {
            // previewBuilder is shared with takePicture and unlockFocus, so the trigger is reset
            // to IDLE to keep START or CANCEL from being repeated on every frame.
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            // previewCallback is attached so each preview frame's result is also checked for a
            // waiting shot.
            session.setRepeatingRequest(previewBuilder.build(), previewCallback, handler);
        } catch (CameraAccessException e) {
            Li.e("相机预览失败：" + e);
        }
    }

    /** Takes a picture held upright (portrait). */
    public void takePicture() {
        // 90 is what takePicture(int) treats as upright.
        takePicture(90);
    }

    /**
     * @param rotation how the phone is held: 90 upright, 0 and 180 on its sides, 270 upside down
     */
    public void takePicture(int rotation) {
        if (session == null) {
            return;
        }
        try {
            // Set before the trigger goes out so previewCallback sees a waiting shot; a second
            // call before focus locks replaces the rotation.
            pendingRotation = rotation;
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            // A single request carrying AF_TRIGGER_START; the repeating preview keeps running with
            // IDLE, and previewCallback checks the results of both.
            session.capture(previewBuilder.build(), previewCallback, handler);
        } catch (CameraAccessException e) {
            Li.e("拍照失败：" + e);
        }
    }

    /** Lets the preview focus freely again after a shot. */
    public void unlockFocus() {
        if (session == null) {
            return;
        }
        try {
            // CANCEL releases the focus lock, then repeatPreview resets the trigger to IDLE and
            // restarts the repeating request that captureStill stopped.
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            session.capture(previewBuilder.build(), null, handler);
            repeatPreview();
        } catch (CameraAccessException e) {
            Li.e("相机预览失败：" + e);
        }
    }

    /** Waits for the focus to lock after takePicture, then takes the still. */
    private final CameraCaptureSession.CaptureCallback previewCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest request, TotalCaptureResult result) {
            // With no shot waiting, every preview result returns here.
            if (pendingRotation < 0) {
                return;
            }
            Integer af = result.get(CaptureResult.CONTROL_AF_STATE);
            // A null autofocus state captures at once. Either locked state, focused or not, also
            // captures. Any other state keeps waiting on later frames.
            if (af == null || af == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                    || af == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                captureStill(pendingRotation);
                // Cleared after captureStill so later frames do not take a second picture.
                pendingRotation = -1;
            }
        }
    };

    /**
     * Worked orientation values: with sensorOrientation 90, rotations 0, 90, 180 and 270 give 0,
     * 90, 180 and 270. With sensorOrientation 270, rotation 90 gives (270 + 90 + 270) % 360 = 270.
     */
    private void captureStill(int rotation) {
        try {
            CaptureRequest.Builder builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // The sensor is mounted sideways: held upright (90) the JPEG turns by the sensor's angle.
            builder.set(CaptureRequest.JPEG_ORIENTATION, (sensorOrientation + rotation + 270) % 360);
            // Stopping the repeating preview keeps preview requests out of the way of the still;
            // the preview stays stopped until unlockFocus.
            session.stopRepeating();
            session.capture(builder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest request, TotalCaptureResult result) {
                    // Only completion is reported here; the JPEG bytes reach the listener
                    // separately through onImageAvailable.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCaptureCompleted();
                            }
                        }
                    });
                }
            }, handler);
        } catch (CameraAccessException e) {
            Li.e("拍照失败：" + e);
        }
    }

    private final ImageReader.OnImageAvailableListener onImageAvailable = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireNextImage();
            // A JPEG image has a single plane holding the compressed file.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            // The bytes are copied out before image.close, because the buffer belongs to the image
            // and is invalid once the image is closed; the copy is then posted to the main thread.
            final byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            image.close();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onImageAvailable(data);
                    }
                }
            });
        }
    };
}
