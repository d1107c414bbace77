package com.lzf.easyfloat.interfaces;

/*
 * Stand-in for EasyFloat's permission callback (EasyFloat is not served here): told whether the
 * app may draw over other apps.
 */
public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
