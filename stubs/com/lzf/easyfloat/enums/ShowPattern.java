/*
 * Stand-in for EasyFloat's ShowPattern (the library isn't served to this build): where a float
 * lives. Only CURRENT_ACTIVITY is used by the app.
 */
package com.lzf.easyfloat.enums;

/**
 * EasyFloat also has ONLY_FOREGROUND, ONLY_BACKGROUND and ALL_TIME; this stub lacks them.
 */
public enum ShowPattern { CURRENT_ACTIVITY }
