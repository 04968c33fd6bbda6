/*
 * Application subclass that sets up location, vibration, sharing and emoji support at startup and
 * keeps process-wide state. The logged-in user and the chosen area are cached in fields and lazily
 * rebuilt from storage: the user from the XDB table, with token and uid from the "user"
 * preferences, and the area from the "area" preferences. The setters write both memory and
 * preferences, so the next cold start reads back the same values. Activities register through
 * setAddActivities and removeActivity, so exit can finish them before killing the process.
 */
package com.elvatra.men;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

import cn.sharesdk.framework.ShareSDK;

import com.elvatra.men.model.AreaEntity;
import com.elvatra.men.model.UserEntity;
import com.jaltarix.XApplication;
import com.jaltarix.db.XDB;
import com.mitario.map.LocationService;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;

import java.util.LinkedList;
import java.util.List;

import org.xutils.x;

/**
 * 全局application
 */
public class MyApp extends XApplication {
    /**
     * Null means not loaded yet, so getUserEntity rebuilds it on the next call.
     */
    private UserEntity user;
    private AreaEntity areaEntity;
    private List<Activity> activities = new LinkedList<Activity>();
    public Vibrator mVibrator;
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        locationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);//获取系统震动服务
        ShareSDK.initSDK(this);
        EmojiManager.install(new IosEmojiProvider()); // EmojiTextView throws until a provider is installed
    }

    /**
     * Casts x.app(), so it throws ClassCastException unless the running Application is this class.
     */
    public static MyApp getInstance() {
        return (MyApp) x.app();
    }

    /**
     * Never returns null: it falls back to a blank entity, and token and uid are always taken from
     * preferences ("" and 0 if never saved), overriding whatever the stored row holds.
     */
    public UserEntity getUserEntity() {
        if (user == null) {
            user = XDB.findFirst(UserEntity.class);
            if (user == null)
                user = new UserEntity();
            SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
            user.token = sp.getString("token", "");
            user.uid = sp.getInt("uid", 0);
        }
        return user;
    }

    /**
     * Passing null logs out: the user table is dropped, "" and 0 are stored, and the next
     * getUserEntity rebuilds from storage.
     */
    public void setUser(UserEntity user) {
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        String token = "";
        int uid = 0;
        if (user != null) {
            XDB.save(user);
            token = user.token;
            uid = user.uid;
        } else {
            XDB.dropTable(UserEntity.class);
        }
        editor.putString("token", token);
        editor.putInt("uid", uid);
        // commit writes synchronously, so the token and uid are on disk before this method
        // returns.
        editor.commit();
        this.user = user;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    /**
     * There is no duplicate check, so the same activity can be listed twice, and List.remove in
     * removeActivity takes out only the first occurrence.
     */
    public void setAddActivities(Activity activities) {
        if (this.activities == null) {
            this.activities = new LinkedList<Activity>();
        }
        this.activities.add(activities);
    }

    /**
     * areaEntity must not be null, because its getters are called after the field is assigned.
     */
    public void setAreaEntity(AreaEntity areaEntity) {
        this.areaEntity = areaEntity;
        SharedPreferences sp = getSharedPreferences("area", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("Area_id", areaEntity.getArea_id());
        editor.putString("Area_name", areaEntity.getArea_name());
        editor.commit();
    }

    /**
     * With nothing saved, the rebuilt area has "" for both id and name rather than being null.
     */
    public AreaEntity getAreaEntity() {
        if (areaEntity == null) {
            areaEntity = new AreaEntity();
            SharedPreferences sp = getSharedPreferences("area", Context.MODE_PRIVATE);
            areaEntity.setArea_id(sp.getString("Area_id", ""));
            areaEntity.setArea_name(sp.getString("Area_name", ""));
        }
        return areaEntity;
    }

    /**
     * Each finish failure is swallowed, so one activity can't stop the others, and the finally
     * block kills the process even if the loop itself throws.
     */
    public void exit() {
        try {
            for (Activity activity : activities) {
                if (activity != null) {
                    try {
                        activity.finish();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null)
            activities.remove(activity);
    }
}
