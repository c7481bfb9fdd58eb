package com.renvibex.ken_util.save_and_load.sd_card;

/**
 * sd操作 Util
 */
public class SDCardUtils {



}
