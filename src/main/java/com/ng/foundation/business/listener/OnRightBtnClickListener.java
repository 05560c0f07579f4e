/*
 * Opens the target activity with an "id" string extra when onClick runs, but only if
 * UserInfoUtil.fiterUserInfo returns true for that activity. It implements Serializable, and both
 * of its fields, a Class and a String, are serializable.
 */
package com.ng.foundation.business.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ng.foundation.business.utils.UserInfoUtil;

import java.io.Serializable;

public class OnRightBtnClickListener implements Serializable {

    private String mId;
    private Class mtargetClazz;

    public OnRightBtnClickListener(Class targetClazz,String id){
        this.mId=id;
        mtargetClazz=targetClazz;
    }

    public void onClick(Activity context){
        // When this check returns false, nothing is started here.
        if (UserInfoUtil.fiterUserInfo(context)) {
            Intent intent = new Intent(context,mtargetClazz);
            Bundle bundle = new Bundle();
            // The id is stored under the key "id", so the target activity must read it with that
            // same key.
            bundle.putString("id", mId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
