/*
 * Robolectric tests for SelectPhoneOrEmailActivity against the local store server. A single field
 * takes either a mobile number or an email, and the continue button sends it. The tests check the
 * screen that opens next and the extra it carries, the loading view around the request, an error
 * dialog for bad input, the colours and font, and the forgot-password web page.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obvitor.storeapp.R;
import com.obvitor.storeapp.activities.SelectPhoneOrEmailActivity;
import com.obvitor.storeapp.utilities.AppController;
import com.obvitor.storeapp.utilities.Constants;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SelectPhoneOrEmailActivityTest extends ServerTest {

    private SelectPhoneOrEmailActivity activity = Robolectric.buildActivity(SelectPhoneOrEmailActivity.class).setup().get();

    /**
     * Both phone numbers and emails go through the same edt_email field and continue button.
     */
    private void submit(String entry) {
        ((TextView) activity.findViewById(R.id.edt_email)).setText(entry);
        activity.findViewById(R.id.btn_continue).performClick();
    }

    /**
     * Polls until some activity has been started, since the start waits on the server reply. peek
     * leaves the intent in place, so getNextStartedActivity can then take it and check its class
     * and string extra.
     */
    private void answer(String screen, String extra, String value) throws InterruptedException {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.obvitor.storeapp.activities." + screen, next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(extra));
    }

    @Test
    public void opensColouredWithTheFont() {
        int color1 = Color.parseColor(AppController.settingModel.getColor1());
        GradientDrawable toolbar = (GradientDrawable) activity.findViewById(R.id.toolbar).getBackground();
        // Colour order is color2 then color1, as in AppController's LEFT_RIGHT gradient.
        assertArrayEquals(new int[]{Color.parseColor(AppController.settingModel.getColor2()), color1}, toolbar.getColors());
        assertEquals(color1, activity.getWindow().getStatusBarColor());
        assertEquals(AppController.Fontiran, ((TextView) activity.findViewById(R.id.btn_continue)).getTypeface());
    }

    @Test
    public void mobileOpensSmsCodeWithLoadingViewUntilTheAnswer() throws Exception {
        View form = activity.findViewById(R.id.email_login_form), loading = activity.findViewById(R.id.loadingLay);
        // An 11-digit number starting with 09 matches the server's mobile pattern, which replies
        // status 1.
        submit("09121234567");
        // The loading view must be shown right after the click, before any reply.
        assertEquals(View.VISIBLE, loading.getVisibility());
        answer("EnterSmsCodeActivity", "phonenumber", "09121234567");
        // Advancing the main looper clock by a second lets pending view animations and their end
        // actions finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, form.getAlpha(), 0f);
        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void emailOpensRegisterWhenUnknownElseLogin() throws Exception {
        submit("new.u@mail.Ex-2.com");
        answer("FastRegisterActivity", "email", "new.u@mail.Ex-2.com");
        // A fresh activity is used because the first one has already started another screen.
        activity = Robolectric.buildActivity(SelectPhoneOrEmailActivity.class).setup().get();
        submit("ali@example.com");
        answer("LoginActivity", "email", "ali@example.com");
    }

    @Test
    public void badEntryShowsErrorDialogAndSendsNothing() {
        // Seven digits are neither an email nor a 09 mobile, so the entry must be rejected before
        // anything is sent.
        submit("0912345");
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLay).getVisibility());
        // A null here means that no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordShowsTheServerPage() {
        // The label opens the page through FinestWebView's builder; the activity it starts holds
        // the WebView as the first content child.
        activity.findViewById(R.id.lbl_forget_password).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        FinestWebViewActivity web = Robolectric.buildActivity(FinestWebViewActivity.class, next).setup().get();
        assertEquals("فراموشی رمز عبور", web.getTitle().toString());
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric's WebView shadow records the last URL passed to loadUrl.
        assertEquals(Constants.WEB_SERVER + "/forgetpassword.aspx", shadowOf(webView).getLastLoadedUrl());
    }
}
