/*
 * Request parameters that add the logged-in user's token and uid to each request built through any
 * of these constructors. With no user set, neither is added.
 */
package com.elvatra.men.base;

import com.elvatra.men.MyApp;
import com.elvatra.men.model.UserEntity;

import org.xutils.http.RequestParams;
import org.xutils.http.app.ParamsBuilder;

/**
 * 请求参数，添加token
 */
public class TokenRequestParams extends RequestParams {
    public TokenRequestParams() {
        this(null, null, null, null);
    }

    public TokenRequestParams(String uri) {
        this(uri, null, null, null);
    }

    public TokenRequestParams(String uri, ParamsBuilder builder, String[] signs, String[] cacheKeys) {
        super(uri, builder, signs, cacheKeys);

        // The user is read once, at construction, so a later login or logout does not change
        // parameters already built.
        UserEntity userEntity = MyApp.getInstance().getUserEntity();
        if (userEntity != null) {
            addParameter("token", userEntity.token);
            addParameter("uid", userEntity.uid + "");
        }
    }

}
