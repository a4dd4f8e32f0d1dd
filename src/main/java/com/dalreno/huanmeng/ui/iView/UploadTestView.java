package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;

/**
 * 文件上传
 */
public interface UploadTestView extends IBaseView {
    /**
     * 展示图片
     */
    void showImage(String path);
}
