package com.zalbero.android.chat.permission;

/**
 * Package-private, so only classes in this package can refer to it.
 */
enum Permissions {
    GRANTED, //授权
    DENIED, //拒绝
    NOT_FOUND //没有发现
}
