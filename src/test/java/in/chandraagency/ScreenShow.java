/*
 * Runs one screen of the app under Robolectric with native graphics, plays scripted steps read
 * from system properties, and reports the result as console lines and a PNG. show builds the
 * chosen activity. It resolves each step's id name to a view in the topmost showing dialog, or
 * else in the activity, and lets the main looper run between steps through wait. print then walks
 * the visible view tree. fillUserData is also called by the transfer test before that test builds
 * its activity.
 */
package in.chandraagency;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanbefen.addComplaint.AddComplaintActivity;
import com.lanbefen.allEDMT.aMoneyTransfer.AMoneyTransferActivity;
import com.lanbefen.userContent.UserData;
import com.lanbefen.userContent.WalletState;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's screen command: opens the screen named by -Dscreen ("Add Complaint" or "DMT 1") as
 * the app would, against the server that AppConfig points at, plays the -Dsteps given
 * ("id=value" types into a field or picks a spinner item, "tap=id" taps a view of the screen or of
 * the dialog on top, separated by ";"), prints what shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenShow {

    @Test
    public void show() throws Exception {
        // Set before either activity is built; 2500 here, against the 1250.5 used by the transfer
        // test.
        WalletState.balance = 2500;
        Activity activity;
        // Any value other than exactly "DMT 1", including no value, opens Add Complaint; only DMT
        // 1 needs UserData filled first.
        if (System.getProperty("screen", "Add Complaint").equals("DMT 1")) {
            fillUserData();
            activity = Robolectric.buildActivity(AMoneyTransferActivity.class).setup().get();
        } else {
            activity = Robolectric.buildActivity(AddComplaintActivity.class).setup().get();
        }
        // Gives startup tasks and any first reply 200 ms of looper time before the steps begin.
        wait(200);
        // An unset property gives one empty string, and a trailing ";" gives an empty last step;
        // the blank check skips both. For example, "etAmount=500;tap=btnTransfer" gives two steps.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isBlank()) {
                continue;
            }
            // Splits at the first "=" only, so a value may itself contain "=": "etAmount=5=0"
            // gives the name etAmount and the value 5=0.
            String[] s = step.split("=", 2);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Searches a showing dialog instead of the screen, so while the confirm dialog is up
            // its buttons are reachable and the screen's fields are not.
            View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            // For a tap the id name is the value; otherwise it is the key. Names are looked up as
            // id resources of the in.chandraagency package, as in btnYes.
            View view = top.findViewById(activity.getResources().getIdentifier(s[0].equals("tap") ? s[1] : s[0], "id", "in.chandraagency"));
            System.out.println("> " + step);
            if (s[0].equals("tap")) {
                view.performClick();
                // Taps get 1.5 s of looper time, so that a dialog they open or a server reply can
                // show before the next step.
                wait(1500);
            } else if (view instanceof Spinner) {
                Spinner spinner = (Spinner) view;
                // Selects every item whose text equals the value, so with duplicates the last one
                // stays selected; with no match the selection is left unchanged.
                for (int i = 0; i < spinner.getCount(); i++) {
                    if (spinner.getItemAtPosition(i).toString().equals(s[1])) {
                        spinner.setSelection(i);
                    }
                }
                wait(200);
            } else {
                ((TextView) view).setText(s[1]);
            }
        }
        // Prints the screen first, then a showing dialog, then the latest toast, and finally the
        // result if the activity is finishing.
        print(activity.getWindow().getDecorView(), "screen");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView(), "dialog");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (activity.isFinishing()) {
            System.out.println("finished with result " + shadowOf(activity).getResultCode() + ", SenderMobileNumber "
                    + shadowOf(activity).getResultIntent().getStringExtra("SenderMobileNumber"));
        }
        // Only the activity's decor view is drawn, so a dialog on top does not appear in
        // screen.png.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Leaves a sender and beneficiary in UserData, as the screen that starts DMT 1 does. */
    public static void fillUserData() {
        // These are the values the transfer test expects on screen, and the sender number and IFSC
        // it expects in the request.
        UserData.senderName = "Ravi Kumar";
        UserData.senderMobileNumber = "9876543210";
        UserData.beneficiaryName = "Asha Devi";
        UserData.accountNumber = "123456789012";
        UserData.bankName = "State Bank of India";
        UserData.ifscCode = "SBIN0001234";
    }

    /** Runs the main looper for ms milliseconds, so that replies from the server arrive. */
    static void wait(int ms) throws InterruptedException {
        // Idles again every 20 ms until the time is up, rather than once, so work posted to the
        // looper during the wait also runs. It takes an int, so calls with int literals pick this
        // method over Object.wait(long).
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void print(View view, String where) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id (getId gives -1) prints with an empty name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof Toolbar) {
            System.out.println(where + " toolbar: " + ((Toolbar) view).getTitle());
        } else if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < spinner.getCount(); i++) {
                items.append(i == 0 ? "" : " | ").append(spinner.getItemAtPosition(i));
            }
            System.out.println(where + " " + id + ": " + spinner.getSelectedItem() + "  [" + items + "]");
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints "(empty: hint)", or "(empty)" when it has no hint. Any
            // error set on a text view is appended after "!".
            boolean hint = view instanceof EditText && text.getText().length() == 0;
            System.out.println(where + " " + id + ": " + (hint ? "(empty" + (text.getHint() == null ? ")" : ": " + text.getHint() + ")") : text.getText())
                    + (text.getError() != null ? "  ! " + text.getError() : ""));
        }
        // Spinners are ViewGroups, but their items were already listed above, so their children
        // are not walked.
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), where);
            }
        }
    }
}
