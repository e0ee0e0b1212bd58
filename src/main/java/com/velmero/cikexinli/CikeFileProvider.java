package com.velmero.cikexinli;

import androidx.core.content.FileProvider;

/**
 * FileProvider 子类。
 */
public class CikeFileProvider extends FileProvider {

}
