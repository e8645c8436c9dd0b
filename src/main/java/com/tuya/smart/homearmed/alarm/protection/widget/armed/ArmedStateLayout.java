/*
 * Inflates a three-slot armed-mode picker (left, center, right) with a center countdown progress
 * and a ripple, and keeps one ArmedStateHolder per slot, seeded as left DISARMED, center LEAVING
 * and right STAYING. Callers read each slot's mode through getters that translate ArmedMode into
 * numeric codes: STAYING 1, LEAVING 2, DISARMED 3, anything else 0. getCenterMode gives a separate
 * string code, in which DISARMED is "0". Taps on the side slots reach callers through listeners
 * set on the left and right layouts. The center progress is handed out for callers to drive.
 */
package com.tuya.smart.homearmed.alarm.protection.widget.armed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.tuya.smart.homearmed.alarm.protection.widget.CountCircleProgress;
import com.tuya.smart.homearmed.ui.widget.AlarmRippleView;

import unnamed.ArmedMode;
import unnamed.ArmedStateHolder;
import unnamed.R;

public class ArmedStateLayout extends RelativeLayout {
    /**
     * Mode of the left slot, read by getLeftState; it stays null until initStates runs.
     */
    private ArmedStateHolder leftState;

    private ArmedStateHolder rightState;

    private ArmedStateHolder centerState;

    private View rootView;

    private RelativeLayout centerLayout;

    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;

    private AppCompatImageView leftIcon;
    private AppCompatImageView rightIcon;
    private AppCompatImageView centerIcon;

    private TextView leftText;
    private TextView rightText;
    private TextView centerText;

    private AlarmRippleView rippleView;
    private CountCircleProgress circleProgress;

    private Context context;

    private boolean firstFlag = false;
    private boolean secondFlag = false;

    private Handler handler = new Handler();


    /**
     * initViews must run before the click setters or getCircleTextPb can return a usable view.
     * initStates must run before any get*State or getCenterMode call, since those dereference the
     * holders.
     */
    public ArmedStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        initStates();
    }

    /**
     * Delegates with null attrs, so code-created instances get the same views and seeded states.
     */
    public ArmedStateLayout(Context context) {
        this(context, null);
    }

    private void initViews() {
        // The two-argument inflate attaches the layout to this view and returns this view.
        // rootView is therefore this layout, and the lookups below search its new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.protection_layout_change_state, this);

        centerIcon = (AppCompatImageView) rootView.findViewById(R.id.protect_center_iv);
        leftIcon = (AppCompatImageView) rootView.findViewById(R.id.protect_left_iv);
        rightIcon = (AppCompatImageView) rootView.findViewById(R.id.protect_right_iv);
        circleProgress = (CountCircleProgress) rootView.findViewById(R.id.protect_center_pb);
        leftLayout = (RelativeLayout) rootView.findViewById(R.id.protect_left_layout);
        rightLayout = (RelativeLayout) rootView.findViewById(R.id.protect_right_layout);


        leftText = (TextView) rootView.findViewById(R.id.protect_left_tv);
        rightText = (TextView) rootView.findViewById(R.id.protect_right_tv);
        centerText = (TextView) rootView.findViewById(R.id.protect_center_tv);

        centerLayout = (RelativeLayout) rootView.findViewById(R.id.protect_center_rl);

        rippleView = (AlarmRippleView) rootView.findViewById(R.id.protect_center_ripple);
        // The ripple color comes from a color resource and is resolved through ContextCompat so it
        // works on older API levels.
        rippleView.setColor(ContextCompat.getColor(context, R.color.color_F8443B));
    }

    private void initStates() {
        leftState = new ArmedStateHolder();
        centerState = new ArmedStateHolder();
        rightState = new ArmedStateHolder();
        // Seeded modes fix the initial getter results: getLeftState gives 3, getCenterState gives
        // 2, getRightState gives 1.
        leftState.setData(ArmedMode.DISARMED);
        centerState.setData(ArmedMode.LEAVING);
        rightState.setData(ArmedMode.STAYING);
    }

    /**
     * Returns the live progress view, so callers start, update or stop the countdown on it
     * directly.
     */
    public CountCircleProgress getCircleTextPb(){
        return  circleProgress;
    }

    /**
     * 获取当前布防模式{@link ArmedMode}
     *
     * @return state
     */
    public int getCenterState() {
        // Translates the center mode into an int code. With the seeded LEAVING it returns 2.
        int state = 0;
        switch (centerState.getData()) {
            case DISARMED: {
                state = 3;
                break;
            }
            case STAYING: {
                state = 1;
                break;
            }
            case LEAVING: {
                state = 2;
                break;
            }
            // Only modes other than the three listed reach this branch. A null mode throws
            // NullPointerException at the switch and never gets here.
            default: {
                state = 0;
                break;
            }
        }
        return state;
    }

    /**
     * 获取当前布防模式{@link ArmedMode}
     *
     * @return mode
     */
    public String getCenterMode() {
        // These string codes differ from getCenterState's ints: DISARMED is "0" here but 3 there.
        // A mode outside the three cases returns the empty string.
        String mode = "";
        switch (centerState.getData()) {
            case DISARMED: {
                mode = "0";
                break;
            }
            case STAYING: {
                mode = "1";
                break;
            }
            case LEAVING: {
                mode = "2";
                break;
            }
        }
        return mode;
    }

    public int getLeftState() {
        // Same mapping as getCenterState, applied to the left slot; with the seeded DISARMED it
        // returns 3.
        int state = 0;
        switch (leftState.getData()) {
            case DISARMED: {
                state = 3;
                break;
            }
            case STAYING: {
                state = 1;
                break;
            }
            case LEAVING: {
                state = 2;
                break;
            }
            default: {
                state = 0;
                break;
            }
        }
        return state;
    }

    public int getRightState() {
        // Same mapping for the right slot; with the seeded STAYING it returns 1.
        int state = 0;
        switch (rightState.getData()) {
            case DISARMED: {
                state = 3;
                break;
            }
            case STAYING: {
                state = 1;
                break;
            }
            case LEAVING: {
                state = 2;
                break;
            }
            default: {
                state = 0;
                break;
            }
        }
        return state;
    }

    /**
     * set left on click listener
     */
    public void setLeftOnClickListener(OnClickListener listener) {
        // The listener sits on the whole left container, so a tap anywhere on its icon or label
        // triggers it.
        leftLayout.setOnClickListener(listener);
    }


    /**
     * set right on click listener
     */
    public void setRightOnClickListener(OnClickListener listener) {
        // The listener sits on the whole right container, so a tap anywhere on its icon or label
        // triggers it.
        rightLayout.setOnClickListener(listener);
    }

    private OnShrinkListener shrinkListener;

    public void setOnShrinkListener(OnShrinkListener listener) {
        this.shrinkListener = listener;
    }


    public interface OnShrinkListener {

    }

}
