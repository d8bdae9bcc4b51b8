/*
 * Builds an admin sub-menu button by inflating item_adm_menu2 into this LinearLayout, with a
 * title, a normal icon and a pressed icon read from customSubMenu XML attributes. init inflates
 * the views and installs a touch listener that swaps background and icon images while the button
 * is held down. setTypeArray then loads the icon ids that listener uses and sets the title,
 * breaking a long title over two lines.
 */
package com.rensatro.parking.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatro.parking.R;

/** 관리자 하위 메뉴 커스텀 뷰 */
public class CustomAdmSubMenuView extends LinearLayout {

    /** 아이콘 이미지 */
    private ImageView icon;

    /** 타이틀 텍스트 */
    private TextView text;

    /** 노멀 아이디 */
    private int normalId;

    /** 프레스 아이디 */
    private int pressId;

    /**
     * The context-only constructor inflates nothing and installs no touch listener, and the icon
     * ids stay 0.
     */
    public CustomAdmSubMenuView(Context context) {
        super(context);
    }

    public CustomAdmSubMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run first, because setTypeArray writes into the icon and title views that init
        // finds.
        init();
        getAttrs(attrs);
    }

    public CustomAdmSubMenuView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is used only for the attribute lookup and is not passed to the superclass.
        super(context, attrs);
        init();
        getAttrs(attrs, defStyle);
    }

    /**
     * 초기화 함수
     */
    private void init(){
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
        View v = li.inflate(R.layout.item_adm_menu2, this, false);
        addView(v);

        icon = findViewById(R.id.itm_sub_view_ic);
        text = findViewById(R.id.itm_sub_view_text);

        // Swaps the background and icon between pressed and normal images on down, and up or
        // cancel. Returning false lets the event continue to click handling.
        this.setOnTouchListener((v1, event) -> {
            // Only down, up and cancel change the images; a move leaves the current look as it is.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    setBackgroundResource(R.drawable.bg_main_bt_sel);
                    // pressId is read at touch time, so it holds the id that setTypeArray loaded
                    // after this listener was installed.
                    icon.setBackgroundResource(pressId);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setBackgroundResource(R.drawable.bg_main_bt_nor);
                    icon.setBackgroundResource(normalId);
                    break;
            }
            return false;
        });
    }

    /**
     * @param attrs : AttributeSet TypedArray 데이터 셋
     */
    private void getAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.customSubMenu);
        setTypeArray(typedArray);
    }

    /**
     * @param attrs : AttributeSet TypedArray 데이터 셋
     * @param defStyle : int
     */
    private void getAttrs(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.customSubMenu, defStyle, 0);
        setTypeArray(typedArray);
    }

    /**
     * @param typedArray : TypedArray 데이터 셋
     */
    private void setTypeArray(TypedArray typedArray) {
        // Both icons default to the right arrow.
        normalId = typedArray.getResourceId(R.styleable.customSubMenu_subMenuIconNormal, R.drawable.ic_arr_right_nor);
        pressId  = typedArray.getResourceId(R.styleable.customSubMenu_subMenuIconPressed, R.drawable.ic_arr_right_nor);
        icon.setBackgroundResource(normalId);

        // The button starts in its normal look, which matches what the touch listener restores on
        // up or cancel.
        setBackgroundResource(R.drawable.bg_main_bt_nor);

        String text_string = typedArray.getString(R.styleable.customSubMenu_subMenuTitle);
        // The title attribute must be present, since its length is read at once. A title over five
        // characters is split after the fifth and each half is trimmed: "Subscriber" becomes
        // "Subsc" and "riber" on two lines.
        if(text_string.length() > 5){
            int length = text_string.length();
            String front = text_string.substring(0, 5);
            String end = text_string.substring(5, length);
            String frontFinal = front.trim();
            String endFinal = end.trim();
            text.setText(frontFinal+"\n"+endFinal);
            // Both branches recycle the array after the title is read.
            typedArray.recycle();
        }else{
            text.setText(text_string);
            typedArray.recycle();
        }
    }



}
