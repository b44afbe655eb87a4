/*
 * Settings-screen logic. The push switch is read and written through SettingModel. The total cache
 * size from CacheModel is turned into readable text, and clearing the cache is passed to
 * CacheModel.
 */
package com.ixtanix.tribe.presenter;

import com.ixtanix.tribe.model.CacheModel;
import com.ixtanix.tribe.model.SettingModel;
import com.ixtanix.tribe.presenter.PInterface.ISettingPresenter;

import java.math.BigDecimal;

public class SettingPresenter implements ISettingPresenter {
    private SettingModel settingModel;
    private CacheModel cacheModel;

    public SettingPresenter() {
        settingModel=new SettingModel();
        cacheModel=new CacheModel();
    }

    @Override
    public void savePushSetting(boolean isPush) {
        settingModel.savePushSetting(isPush);
    }

    @Override
    public boolean getIsPush() {
        return settingModel.getIsPush();
    }

    @Override
    public String getCacheSize() {

        return getFormatSize(cacheModel.getTotalCacheSize());
    }

    /** 字节换算 **/

    private String getFormatSize(double size) {
        // Divides by 1024 for each unit, and anything under 1 KB becomes "0B". Example: 1,572,864
        // bytes is 1536 KB, then 1.5 MB, so the result is "1.50MB".
        double kiloByte = size / 1024;
        String s;
        if (kiloByte < 1) {
            s = "0B";
            return s;
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString gives the decimal as printed before rounding half-up to two places,
            // so 1.005 becomes "1.01".
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            s=result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            return s;
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            s=result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
            return s;
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            s=result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
            return s;
        }
        // Reached at 1024 GB or more; the value is in TB, and the suffix is added after
        // formatting.
        BigDecimal result4 = new BigDecimal(teraBytes);
        s=result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() ;
        return s+"TB";
    }
    public void deleteCache(){

        cacheModel.deleteCache();
    }

}
