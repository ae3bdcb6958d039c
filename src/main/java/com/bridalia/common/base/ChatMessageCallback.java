/*
 * Builds ticker strings from chat messages for the chat setup in Tapplication. Two reserved ids
 * get fixed labels. Every other id is turned into a nickname read from UserManager; when none is
 * stored, the callback requests it through Tapplication.fetchUser, sleeps 500 ms and reads
 * UserManager again.
 */
package com.bridalia.common.base;

import com.easemob.chat.EMMessage;
import com.easemob.chat.bd;
import com.easemob.chat.di;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.util.CommonUtils;
import com.bridalia.lianlian.R;

/**
 * 配置聊天消息接受的callback
 */
class ChatMessageCallback implements di{

    final Tapplication app;

    ChatMessageCallback(Tapplication app) {
        this.app = app;
    }

    @Override
    public int c(EMMessage message) {
        return 0;
    }

    @Override
    public String a(EMMessage message, int fromUsersNum, int messageNum) {
        String ticker = "";
        if("lianlian110".equals(message.d())){
            ticker = "[念念官网]发来了"+messageNum+"条消息";
        }else if("lianlian750".equals(message.d())){
            ticker = "[念念小秘书]发来了"+messageNum+"条消息";
        }else{
            // Same id rule as BaseActivity.showNotification: the text after "lianlian" is used, so
            // "lianlian42" looks up "42".
            String userId = message.d().split("lianlian")[1];
            String username = UserManager.getInstance().getNickname(app.getApplicationContext(),userId);
            if(username != null && !"".equals(username)){
                ticker = username + "发来了"+messageNum+"条消息";
            }else {
                // Only taken for a missing or empty nickname: request it, sleep 500 ms, then read
                // UserManager again to build the ticker.
                app.fetchUser(userId);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ticker = UserManager.getInstance().getNickname(app.getApplicationContext(),userId) + "发来了"+messageNum+"条消息";
            }
        }
        return ticker;
    }

    @Override
    public String b(EMMessage emMessage) {
        return null;
    }

    @Override
    public String a(EMMessage message) {
        // Uses the static Tapplication.instance, which is the same object as app once
        // Tapplication.onCreate has run.
        String ticker = CommonUtils.getMessageSummary(message, Tapplication.instance);
        String expression = app.getResources().getString(R.string.expression);
        if(message.a()== bd.TXT){
            // Bracketed tokens of two or three characters become the expression string, and a
            // summary still holding "#[face" becomes "[表情]". A label or nickname plus ":" is then
            // prefixed, for example "Amy:hello".
            ticker=ticker.replaceAll("\\[.{2,3}\\]", expression);
            if(ticker.contains("#[face")) ticker="[表情]";
        }
        if("lianlian110".equals(message.d())){
            ticker = "[念念官网]:" + ticker;
        }else if("lianlian750".equals(message.d())){
            ticker = "[念念小秘书]:" + ticker;
        }else{
            String userId = message.d().split("lianlian")[1];
            String username = UserManager.getInstance().getNickname(app.getApplicationContext(),userId);
            if(username != null && !"".equals(username)){
                ticker = username + ":" + ticker;
            }else {
                app.fetchUser(userId);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ticker = UserManager.getInstance().getNickname(app.getApplicationContext(),userId) + ":" + ticker;
            }
        }
        return ticker;
    }
}
