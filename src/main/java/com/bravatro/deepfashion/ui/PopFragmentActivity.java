/*
 * Hosts a single fragment in fragment_content, chosen by the integer extra "fragmentId" from the
 * launching intent, and passes that intent's extras on to it as fragment arguments. initViews
 * reads the id, builds the matching fragment with a Bundle copied key for key from the intent, and
 * commits it in one transaction that began before the switch. Every touch first goes through
 * dispatchTouchEvent. That hides the soft keyboard when the focused view is an EditText and the
 * touch lands outside it, and normal dispatch then continues. finish replaces the default exit
 * with a pop-close animation.
 */
package com.bravatro.deepfashion.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.fragment.ui.AddIdToOmnibusListFragment;
import com.bravatro.deepfashion.fragment.ui.AddUrlToOmnibusListFragment;
import com.bravatro.deepfashion.fragment.ui.EditPictureInOmnibusFragment;
import com.style.MobileStyle.R;

import java.util.ArrayList;

public class PopFragmentActivity extends BaseLayoutActivity {

    /**
     * Set once from the intent in initViews; a missing extra yields 0.
     */
    private int fragmentId;

    @Override
    public void initViews() {
        FragmentManager fragmentManager= getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();

        Intent intent = getIntent();
        fragmentId = intent.getIntExtra("fragmentId", 0);
        Fragment fragment = null;

        // Each case reads only the extras its fragment needs and stores them under the same keys,
        // so the fragment sees exactly what the caller sent; missing int extras become 0, and
        // missing strings and lists become null.
        switch (fragmentId) {
            case 1:
                String imgUrl = intent.getStringExtra("picUrl");
                fragment = new AddUrlToOmnibusListFragment();
                Bundle args1 = new Bundle();
                args1.putString("picUrl", imgUrl);
                fragment.setArguments(args1);
                break;

            case 2:
                ArrayList dataBeanList = intent.getParcelableArrayListExtra("dataBean");
                String picUrl = intent.getStringExtra("picUrl");
                String omnibusDes = intent.getStringExtra("omnibusDes");
                int fromWhereId = intent.getIntExtra("id", 0);
                fragment = new AddIdToOmnibusListFragment();
                Bundle args2 = new Bundle();
                args2.putParcelableArrayList("dataBean", dataBeanList);
                args2.putString("picUrl", picUrl);
                args2.putString("omnibusDes", omnibusDes);
                args2.putInt("id", fromWhereId);
                fragment.setArguments(args2);
                break;

            case 3:
                // Carries everything case 2 does, plus omnibusName, omnibusId, favoriteId and
                // signType.
                ArrayList dataBeanList3 = intent.getParcelableArrayListExtra("dataBean");
                String picUrl3 = intent.getStringExtra("picUrl");
                String omnibusDes3 = intent.getStringExtra("omnibusDes");
                String omnibusName3 = intent.getStringExtra("omnibusName");
                String omnibusId3 = intent.getStringExtra("omnibusId");
                int fromWhereId3 = intent.getIntExtra("id", 0);
                int favoriteId3 = intent.getIntExtra("favoriteId", 0);
                int signType3 = intent.getIntExtra("signType", 0);
                fragment = new EditPictureInOmnibusFragment();
                Bundle args3 = new Bundle();
                args3.putParcelableArrayList("dataBean", dataBeanList3);
                args3.putString("picUrl", picUrl3);
                args3.putInt("favoriteId", favoriteId3);
                args3.putString("omnibusName", omnibusName3);
                args3.putInt("signType", signType3);
                args3.putString("omnibusId", omnibusId3);
                args3.putString("omnibusDes", omnibusDes3);
                args3.putInt("id", fromWhereId3);
                fragment.setArguments(args3);
                break;

        }

        // Only fragment ids 1, 2 and 3 assign a fragment. It is added to fragment_content only when
        // no fragment is already attached there.
        if (fragmentManager.findFragmentById(R.id.fragment_content) == null) {
            // After the activity is recreated, the FragmentManager restores the fragment that was
            // attached, so this check stops a second copy from being stacked on top of it.
            fragmentTransaction.add(R.id.fragment_content, fragment);
            fragmentTransaction.commit();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_omnibus_pop;
    }



    @Override
    public void finish() {
        // overridePendingTransition has to follow super.finish so that this animation pair
        // replaces the default closing transition.
        super.finish();
        overridePendingTransition(R.anim.activity_pop_stay, R.anim.activity_pop_close);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The keyboard check runs before dispatch and never consumes the event, so child views
        // still receive every touch.
        hideSoftInputOnTouchOutside(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Acts only when the focused view is an EditText, so getCurrentFocus is known to be non-null
     * when its window token is read.
     */
    private void hideSoftInputOnTouchOutside(MotionEvent event) {
        if (isOutsideEditText(getCurrentFocus(), event)) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Compares the touch's raw screen coordinates with the view's on-screen bounds. The
     * comparisons are strict, so a touch exactly on an edge counts as outside. Example: for a
     * 50x40 view at (100, 200), a touch at (120, 230) is inside, but one at (100, 230) is not. A
     * null view or event gives false.
     */
    public boolean isTouchInside(View view, MotionEvent ev) {
        if (null == view || null == ev) {
            return false;
        }

        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        if (ev.getRawX() > left && ev.getRawX() < right
                && ev.getRawY() > top && ev.getRawY() < bottom) {
            return true;
        }

        return false;
    }

    /**
     * True only for an EditText that the touch missed; any other view, or null, gives false, which
     * leaves the keyboard alone.
     */
    public boolean isOutsideEditText(View view, MotionEvent ev) {
        if (null != view && view instanceof EditText) {
            return !isTouchInside(view, ev);
        }
        return false;
    }

}
