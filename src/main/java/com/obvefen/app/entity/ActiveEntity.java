package com.obvefen.app.entity;

/**
 * -----------ActiveEntity-----------
 * Reply data of Invoking/user_info; nothing reads its fields.
 */
public class ActiveEntity {
}
