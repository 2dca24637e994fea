/*
 * Reply holding an int result code and a list of UserEntity records.
 */
package com.jalralio.sdk.model;

import java.util.List;

public class ServerUserModel {
    public int result;
    public List<UserEntity> data;
}
