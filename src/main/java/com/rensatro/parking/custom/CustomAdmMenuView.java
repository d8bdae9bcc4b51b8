/*
 * Builds an admin menu row by inflating item_adm_menu1 into this LinearLayout and filling its icon
 * and title from customMenu XML attributes. The constructors that take attributes must run init
 * before getAttrs, because setTypeArray writes into the views that init looks up.
 */
package com.rensatro.parking.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatro.parking.R;

/** 관리자 메뉴 커스템 뷰 */
public class CustomAdmMenuView extends LinearLayout {

    /** 아이콘 이미지 */
    private ImageView icon;

    /** 아이콘 텍스트 */
    private TextView text;

    /**
     * The context-only constructor inflates no row layout and leaves the icon and title fields
     * unset.
     */
    public CustomAdmMenuView(Context context) {
        super(context);
    }

    public CustomAdmMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        getAttrs(attrs);
    }

    public CustomAdmMenuView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed to the superclass; it reaches only the attribute lookup in
        // getAttrs.
        super(context, attrs);
        init();
        getAttrs(attrs, defStyle);
    }

    /** 초기화 함수 */
    private void init(){
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
        // The item layout is inflated without attaching and then added, so it becomes this view's
        // child with its own layout params.
        View v = li.inflate(R.layout.item_adm_menu1, this, false);
        addView(v);

        icon = findViewById(R.id.itm_view_ic);
        text = findViewById(R.id.itm_view_title);
    }

    /**
     * @param attrs : AttributeSet TypedArray 데이터 셋
     */
    private void getAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.customMenu);
        setTypeArray(typedArray);
    }

    /**
     * @param attrs : AttributeSet TypedArray 데이터 셋
     * @param defStyle : int
     */
    private void getAttrs(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.customMenu, defStyle, 0);
        setTypeArray(typedArray);
    }

    /**
     * @param typedArray : TypedArray 데이터 셋
     */
    private void setTypeArray(TypedArray typedArray) {
        // The icon defaults to the right arrow.
        int resId = typedArray.getResourceId(R.styleable.customMenu_menuTitleIcon, R.drawable.ic_arr_right_nor);
        icon.setBackgroundResource(resId);

        // getString gives null when menuTitle is absent, and the title then shows empty.
        String text_string = typedArray.getString(R.styleable.customMenu_menuTitle);
        text.setText(text_string);

        // The array is recycled once both values are read and must not be used afterwards.
        typedArray.recycle();
    }

}
