/*
 * Wraps one UserData record in the Data answer type.
 */
package com.jalnotia.expert.response.usercenter;

import com.jalnotia.expert.response.Data;

/**
 * Answer that carries the user record.
 */
public class User extends Data {

    /**
     * Starts as an empty UserData, so getData is non-null unless setData was given null.
     */
    private UserData data = new UserData();

    public UserData getData() {
        return data;
    }

    public void setData(UserData data) {
        this.data = data;
    }

}
