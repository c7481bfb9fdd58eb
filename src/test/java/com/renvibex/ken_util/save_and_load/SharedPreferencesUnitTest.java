package com.renvibex.ken_util.save_and_load;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUnitTest {

	@Test
	public void savedValuesAreLoadedBack() {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferencesUnit unit = SharedPreferencesUnit.getInstance(context);
		unit.saveString("token", "abc");
		unit.saveInt("count", 3);
		assertEquals("abc", unit.loadString("token"));
		assertEquals(3, unit.loadInt("count"));
	}
}
