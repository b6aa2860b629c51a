/*
 * Once loaded, the page posts a message through its own Handler. When that message is delivered,
 * it asks the inherited activity to switch to the game_index layout. unloadPage cancels the
 * pending message, and onPause calls unloadPage, so pausing before delivery stops the switch.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class WelcomePage extends CommonPage{
    /**
     * Created in loadPage, so it binds to the Looper of the thread that calls loadPage.
     */
    class RefreshRec extends Handler {
        @Override
        public void handleMessage(Message msg) {
            activity.gotoPage(R.layout.game_index, false, null);
        }

        public void sleep(long delayMillis) {
            // Removing any queued message first keeps at most one page switch pending.
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }
    }

    RefreshRec refresh;

    PingPong.WelcomePageData pageData;

    public WelcomePage(Context context, AttributeSet attrs){
        super(context, attrs);

        if(activity != null){
            pageData = gameData.welcomePageData;
        }
    }

    @Override
    protected void addEventListener() {

    }

    @Override
    public void loadPage(Object parm, Boolean isCanceled) {

        refresh = new RefreshRec();
        // A zero delay still defers the switch until the message queue runs, which is after
        // loadPage returns.
        refresh.sleep(0);
    }

    @Override
    public void onPause() {
        unloadPage();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void unloadPage() {
        // Null means nothing is scheduled, so a second call does nothing.
        if(refresh != null){
            refresh.removeMessages(0);
            refresh =  null;
        }
    }

    @Override
    public void onClick(View view) {

    }
}
