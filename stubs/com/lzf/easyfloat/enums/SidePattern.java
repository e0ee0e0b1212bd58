/*
 * Stand-in for EasyFloat's SidePattern (the library isn't served to this build): which edge a
 * dragged float snaps to when released (DEFAULT: stays where it is dropped).
 */
package com.lzf.easyfloat.enums;

/**
 * EasyFloat also has LEFT, RIGHT, TOP, BOTTOM and AUTO_* values; this stub lacks them.
 */
public enum SidePattern { DEFAULT, RESULT_LEFT, RESULT_RIGHT, RESULT_TOP, RESULT_BOTTOM, RESULT_HORIZONTAL, RESULT_VERTICAL, RESULT_SIDE }
