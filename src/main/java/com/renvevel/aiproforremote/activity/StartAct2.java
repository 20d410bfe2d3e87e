/*
 * Supplies BaseStartAct with this activity as its instance, the act_start layout as its screen and
 * MainAct as the activity to open next.
 */
package com.renvevel.aiproforremote.activity;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.app.BaseStartAct;

public class StartAct2 extends BaseStartAct {

    @Override
    public Object getClassInstance() {
        return this;
    }

    @Override
    public Class<?> getStartNextActivity() {
        return MainAct.class;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_start;
    }

}
