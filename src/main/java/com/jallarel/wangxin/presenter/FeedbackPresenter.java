/*
 * Submits user feedback as a JSON body rather than form fields. The caller's key/value map becomes
 * a nested feedback object beside client, ver and token, and the reply goes to the FeedbackView as
 * it arrived.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.view.FeedbackView;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题反馈
 */

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    public void submitFeedback(Map<String, String> feedback) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("client", "android");
            requestData.put("ver", "1.0.0");
            requestData.put("token", AppPrefs.getInstance().getToken());
            // Each map entry becomes a string member of the nested object; for example,
            // {content=slow} gives "feedback":{"content":"slow"}.
            JSONObject jsonObject = new JSONObject(feedback);
            requestData.put("feedback", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestData.toString());

        subscribeTask(RetrofitManager.getInstance().createApiService().submitFeedback(body),
                httpRespond -> handleFeedbackResponse(httpRespond));

    }

    private void handleFeedbackResponse(HttpRespond httpRespond) throws Exception {
        // The view gets the whole HttpRespond and judges success or failure itself.
        if (view != null)
            view.submitFeedback(httpRespond);

    }
}
