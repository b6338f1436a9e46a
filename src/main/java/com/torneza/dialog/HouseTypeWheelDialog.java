/*
 * Shows a bottom dialog with four wheel pickers for room, living-room, kitchen and toilet counts,
 * edits a HouseTypeBean as the wheels settle, and hands that bean to a callback when the user
 * confirms. ButterKnife binds the views when the dialog is attached to its window. At that point
 * bindValue sets each wheel's starting position from the bean and installs listeners and decor,
 * and detaching removes the listeners before the views are released. Four scrolling flags shared
 * by the listeners keep the sure button disabled while any wheel is moving.
 */
package com.torneza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.core.AbstractWheelDecor;
import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelStraightPicker;
import com.torneza.bean.HouseTypeBean;
import com.torneza.bo.R;
import com.torneza.util.UIUtils;

import java.util.Arrays;

public class HouseTypeWheelDialog extends Dialog {
    private HouseTypeBean houseTypeBean;
    private Callback callback;
    private Context context;
    /**
     * The wheel label arrays are read once when the dialog is built; the first character of each
     * label is the count that the bean stores.
     */
    private String[] number_1_9_room = UIUtils.getStringArray(R.array.number_1_9_room);
    private String[] number_0_9_living = UIUtils.getStringArray(R.array.number_0_9_living);
    private String[] number_0_9_kitchen = UIUtils.getStringArray(R.array.number_0_9_kitchen);
    private String[] number_0_9_toilet = UIUtils.getStringArray(R.array.number_0_9_toilet);
    @NonNull
    @Bind(R.id.dialog_title_layout_title_tv)
    protected TextView titleTv;
    @NonNull
    @BindString(R.string.select_house_type)
    protected String title;
    @NonNull
    @Bind(R.id.dialog_title_layout_sure_btn)
    protected Button sureButton;
    @NonNull
    @Bind(R.id.dialog_wheel_house_layout_room_wp)
    protected WheelStraightPicker roomPicker;
    @NonNull
    @Bind(R.id.dialog_wheel_house_layout_living_wp)
    protected WheelStraightPicker livingPicker;
    @NonNull
    @Bind(R.id.dialog_wheel_house_layout_kitchen_wp)
    protected WheelStraightPicker kitchenPicker;
    @NonNull
    @Bind(R.id.dialog_wheel_house_layout_toilet_wp)
    protected WheelStraightPicker toiletPicker;

    public HouseTypeWheelDialog(@NonNull Context context, @Nullable HouseTypeBean houseTypeBean, @Nullable Callback callback) {
        super(context);
        // requestFeature is called here because Android accepts it only before content is set, and
        // setContentView runs later in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.AlphaAnimBottom);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        this.context = context;
        // A null bean becomes an empty one. Either way the listeners write into this same object,
        // so a bean passed in by the caller carries wheel changes even when the dialog is
        // dismissed without confirming.
        this.houseTypeBean = houseTypeBean == null ? new HouseTypeBean() : houseTypeBean;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel_house_type);
        // Layout sizing is applied after setContentView, so the window spans the full width and
        // wraps only its content height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @OnClick(R.id.dialog_title_layout_cancel_btn)
    void onCancelClick() {
        dismiss();
    }

    @Nullable
    @OnClick(R.id.dialog_title_layout_sure_btn)
    void onSureClick() {
        dismiss();
        if (callback != null) {
            // Passes the bean the wheels have been editing, not a copy.
            callback.onSelected(houseTypeBean);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views must be bound before bindValue, which reads the pickers and the title view.
        ButterKnife.bind(this);
        bindValue();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are cleared first, because ButterKnife.unbind then sets the picker fields to
        // null.
        unbindValue();
        ButterKnife.unbind(this);
    }

    /**
     * Each flag is written only by its own wheel's listener but read by all four, so the sure
     * button reflects every wheel at once.
     */
    private boolean roomScrolling = false;
    private boolean livingScrolling = false;
    private boolean kitchenScrolling = false;
    private boolean toiletScrolling = false;

    private void bindValue() {
        titleTv.setText(title);

        // Each starting index comes from the bean's text plus the wheel's unit suffix. For a room
        // value of 3, the lookup searches the room labels for 3 followed by the room suffix, and
        // indexOf gives -1 when no label matches.
        int room_index = Arrays.asList(number_1_9_room).indexOf(houseTypeBean.getRoomString() + "室");
        int living_index = Arrays.asList(number_0_9_living).indexOf(houseTypeBean.getLivingString() + "厅");
        int kitchen_index = Arrays.asList(number_0_9_kitchen).indexOf(houseTypeBean.getKitchenString() + "厨");
        int toilet_index = Arrays.asList(number_0_9_toilet).indexOf(houseTypeBean.getToiletString() + "卫");

        roomPicker.setItemIndex(room_index);
        livingPicker.setItemIndex(living_index);
        kitchenPicker.setItemIndex(kitchen_index);
        toiletPicker.setItemIndex(toilet_index);

        roomPicker.setOnWheelChangeListener(roomListener);
        livingPicker.setOnWheelChangeListener(livingListener);
        kitchenPicker.setOnWheelChangeListener(kitchenListener);
        toiletPicker.setOnWheelChangeListener(toiletListener);


        roomPicker.setWheelDecor(false, decor);
        livingPicker.setWheelDecor(false, decor);
        kitchenPicker.setWheelDecor(false, decor);
        toiletPicker.setWheelDecor(false, decor);
    }

    private void unbindValue() {
        roomPicker.setOnWheelChangeListener(null);
        livingPicker.setOnWheelChangeListener(null);
        kitchenPicker.setOnWheelChangeListener(null);
        toiletPicker.setOnWheelChangeListener(null);
    }

    private AbstractWheelDecor decor = new AbstractWheelDecor() {
        @Override
        public void drawDecor(Canvas canvas, Rect rectLast, Rect rectNext, Paint paint) {
            // The decor fills the canvas it is given with a single resource colour and ignores the
            // two rectangles.
            canvas.drawColor(context.getResources().getColor(R.color.subtransparent2));
        }
    };

    // Scroll state 0 is idle; the sure button is enabled only while no wheel is moving
    private AbstractWheelPicker.SimpleWheelChangeListener roomListener = new AbstractWheelPicker.SimpleWheelChangeListener() {
        @Override
        public void onWheelScrollStateChanged(int state) {
            roomScrolling = state != AbstractWheelPicker.SCROLL_STATE_IDLE;
            sureButton.setEnabled(!roomScrolling && !livingScrolling && !kitchenScrolling && !toiletScrolling);
        }

        @Override
        public void onWheelSelected(int position, String data) {
            // Only the first character of the picked label is kept, so with labels for 1 to 9, a
            // pick of 4 followed by the suffix stores 4.
            houseTypeBean.setRoomString(data.substring(0, 1));
        }
    };

    private AbstractWheelPicker.SimpleWheelChangeListener livingListener = new AbstractWheelPicker.SimpleWheelChangeListener() {
        @Override
        public void onWheelScrollStateChanged(int state) {
            livingScrolling = state != AbstractWheelPicker.SCROLL_STATE_IDLE;
            sureButton.setEnabled(!roomScrolling && !livingScrolling && !kitchenScrolling && !toiletScrolling);
        }

        @Override
        public void onWheelSelected(int position, String data) {
            houseTypeBean.setLivingString(data.substring(0, 1));
        }
    };

    private AbstractWheelPicker.SimpleWheelChangeListener kitchenListener = new AbstractWheelPicker.SimpleWheelChangeListener() {
        @Override
        public void onWheelScrollStateChanged(int state) {
            kitchenScrolling = state != AbstractWheelPicker.SCROLL_STATE_IDLE;
            sureButton.setEnabled(!roomScrolling && !livingScrolling && !kitchenScrolling && !toiletScrolling);
        }

        @Override
        public void onWheelSelected(int position, String data) {
            houseTypeBean.setKitchenString(data.substring(0, 1));
        }
    };

    private AbstractWheelPicker.SimpleWheelChangeListener toiletListener = new AbstractWheelPicker.SimpleWheelChangeListener() {
        @Override
        public void onWheelScrollStateChanged(int state) {
            toiletScrolling = state != AbstractWheelPicker.SCROLL_STATE_IDLE;
            sureButton.setEnabled(!roomScrolling && !livingScrolling && !kitchenScrolling && !toiletScrolling);
        }

        @Override
        public void onWheelSelected(int position, String data) {
            houseTypeBean.setToiletString(data.substring(0, 1));
        }
    };

    /**
     * Replaces the callback given to the constructor; onSureClick reads it at click time.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        /**
         * Receives the same bean instance the dialog has been editing. It is never null, since the
         * constructor replaces null with a new bean.
         */
        void onSelected(@NonNull HouseTypeBean selected);
    }
}
