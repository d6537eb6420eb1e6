/*
 * Drives the order form for the credit-report category through Robolectric. `form()` opens it with
 * the extras the home page passes, and `submit()` fills and sends it. One test checks that the
 * logged-in user's details are prefilled and that a submitted order reaches the server and the
 * review screen. The other checks the order in which the form's checks refuse input.
 */
package com.jallarel.wangxin.activity.order;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.login.LoginActivity;
import com.jallarel.wangxin.model.order.OrdersBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class AddOrderActivityTest extends OrderTestCase {

    /**
     * The ID number the seeded user's form is prefilled with. `submit()` uses it wherever the ID
     * check should pass.
     */
    private static final String VALID_ID = "110101199003077774";

    /** The order form for the personal credit report, as the home page opens it. */
    private static AddOrderActivity form() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOrderActivity.class);
        intent.putExtra("category_id", "1");
        intent.putExtra("category_name", "个人信用报告");
        intent.putExtra("des", "一键查询个人征信概况");
        intent.putStringArrayListExtra("tags", new ArrayList<>(Arrays.asList("征信", "秒出")));
        // `setup()` runs the activity through create, start and resume, so the form has already
        // read its extras and prefilled its fields when it is returned.
        return Robolectric.buildActivity(AddOrderActivity.class, intent).setup().get();
    }

    /**
     * Builds a fresh form for each call, so the fields set by one submission never carry into the
     * next. The `click()` idles the main looper, so a toast or started screen is visible as soon
     * as this returns.
     */
    private static AddOrderActivity submit(String name, String phone, String idCard, boolean agreed) {
        AddOrderActivity form = form();
        ((EditText) form.findViewById(R.id.real_name_et)).setText(name);
        ((EditText) form.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) form.findViewById(R.id.id_card_et)).setText(idCard);
        ((CheckBox) form.findViewById(R.id.check_box)).setChecked(agreed);
        click(form.findViewById(R.id.sure_btn));
        return form;
    }

    @Test
    public void theStoredUserIsPrefilledAndSubmittingOpensTheNewOrder() throws Exception {
        // Logs in before opening the form, so the form finds a stored user to prefill.
        login();
        AddOrderActivity form = form();
        assertEquals("张三", ((EditText) form.findViewById(R.id.real_name_et)).getText().toString());
        assertEquals(PHONE, ((EditText) form.findViewById(R.id.phone_et)).getText().toString());
        assertEquals(VALID_ID, ((EditText) form.findViewById(R.id.id_card_et)).getText().toString());

        ((CheckBox) form.findViewById(R.id.check_box)).setChecked(true);
        click(form.findViewById(R.id.sure_btn));
        // The review screen receives the new order in the `ordersBean` extra. The amount 19.90 is
        // category 1's price, and status "0" is an unpaid order.
        OrdersBean order = next(VerifyOrderActivity.class).getParcelableExtra("ordersBean");
        assertEquals("19.90", order.getAmount());
        assertEquals("0", order.getStatus());
        // The server's copy of the order records the submitted phone as owner and the submitted
        // ID.
        assertEquals(PHONE, stored(order.getOrder_no()).get("owner").getAsString());
        assertEquals(VALID_ID, stored(order.getOrder_no()).get("id_card").getAsString());
    }

    @Test
    public void checksRunInOrderLoginFirstThenNamePhoneIdAndAgreement() throws Exception {
        // Settings are stored but nobody is logged in, so a fully valid submission is sent to
        // login instead.
        splashSettingsStored();
        submit("张三", PHONE, VALID_ID, true);
        next(LoginActivity.class);

        login();
        // Counts the server's orders before the bad submissions, so the last assertion can show
        // none of them created one.
        int orders = server.state().getAsJsonArray("orders").size();
        // Each later call corrects one more field. The toast therefore names the first check that
        // still fails: name, then phone, then ID, then agreement.
        submit("Zhang3", "12345", "1234", false);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        submit("张三", "12345678901", "1234", false);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        submit("张三", PHONE, "110101199003077777", false); // a wrong check digit
        assertEquals("请输入有效的身份证号", ShadowToast.getTextOfLatestToast());
        submit("张三", PHONE, VALID_ID, false);
        assertEquals("请先阅读并同意授权协议", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.state().getAsJsonArray("orders").size());
    }
}
