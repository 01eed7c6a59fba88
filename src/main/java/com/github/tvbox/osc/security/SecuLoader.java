package com.github.tvbox.osc.security;

import android.content.Context;

/**
 * 安全模块JNI接口
 */
public final class SecuLoader {

    // 类加载时创建一个实例
    static {
        // Runs once when the class loads; the created instance is not stored.
        new SecuLoader();
    }

    // ==================== 安全验证接口 ====================
    
    /**
     * @param context Android上下文
     */
    public static final native boolean verify(Context context);
    
    // ==================== 加密解密接口 ====================
    
    public static final native String encrypt();
    
    /**
     * 解密响应数据
     * 
     * @param encryptedData 加密后的数据
     * @return 解密后的数据
     */
    public static final native String decryptResponseData(String encryptedData);
}
