/*
 * Loads a photo from the launching intent onto a face layer, then lets the user compose it with
 * hair, costume, accessory, background and frame images stacked in six layered views. The main
 * menu buttons switch modes, and each mode picks one layer as focusView and shows its panels. The
 * gallery picks, the move, zoom and mirror buttons and the color toggles all act only on
 * focusView, so setFocusView must run before any of them. Saving captures the whole container as a
 * bitmap and hands its bytes to SavePhoto.
 */
package com.dranevo.tagfree;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;

public class TakePhoto extends GlobalActivity  {

	/**
	 * Starts as the launching intent and is replaced by the SavePhoto intent when the save button
	 * is tapped.
	 */
	Intent intent=null;
	/**
	 * Holds the decoded photo. RotateOnclick replaces it and onDestroy frees it; being static, it
	 * is shared by every instance of the activity.
	 */
	private static Bitmap bm_face=null;
	/**
	 * Receives each mirrored bitmap produced by the mirror button.
	 */
	private static Bitmap bm=null;
	ImageAdapter adapter=null;
	Gallery gallery=null;
	ImageList imageList=null;
	/**
	 * The one layer that edits apply to; only setFocusView assigns it.
	 */
	MyImageView focusView;
	FrameLayout rl_container;
	RelativeLayout rl_Position;
	ImageView iv_bg;
	
	String sImgPath;
	/**
	 * Read from intent extras, with guide_woman and PHOTO_PAGE as defaults when absent.
	 */
	int photo_type,page_info;
	
	/**
	 * The three main arrays are parallel: index i of the buttons pairs with index i of the on and
	 * off drawables, for example index 1 is the hair button with its hair on and off images.
	 */
	private int[] main_btn_List = { R.id.btn_face_edit, R.id.btn_hair_edit, R.id.btn_style_edit, R.id.btn_save_edit, R.id.btn_main_edit };
	private int[] main_img_on_List = { R.drawable.edit_menu_btn_photo_on, R.drawable.edit_menu_btn_hair_on, R.drawable.edit_menu_btn_style_on,
			R.drawable.edit_menu_btn_save_on, R.drawable.edit_menu_btn_main_on };
	private int[] main_img_off_List = { R.drawable.edit_menu_btn_photo_off, R.drawable.edit_menu_btn_hair_off, R.drawable.edit_menu_btn_style_off,
			R.drawable.edit_menu_btn_save_off, R.drawable.edit_menu_btn_main_off };

	/**
	 * Style tabs use one drawable list for both states, since btn_init and StyleBtnOnclick pass
	 * style_img_List twice.
	 */
	private int[] style_btn_List = { R.id.btn_Costumes, R.id.btn_Accessories, R.id.btn_Background, R.id.btn_Frame };
	private int[] style_img_List = { R.drawable.edit_btn_costume, R.drawable.edit_btn_accessories, R.drawable.edit_btn_background, R.drawable.edit_btn_frame };
	/**
	 * Each id here must be a MyImageView, because setFocusView casts every entry.
	 */
	private int[] myImageView_List = { R.id.iv_face, R.id.iv_bg, R.id.iv_hair, R.id.iv_costumes, R.id.iv_accessories, R.id.iv_frame };

	/**
	 * The colors feeding the tint on focusView; addList leaves at most one entry.
	 */
	ArrayList<ColorModel> list = new ArrayList<ColorModel>();

	LinearLayout line1;
	ToggleButton[] colorBtns;
	/**
	 * Thirty colors, each getting one toggle button in genToggleBtns.
	 */
	int colorIds[] = { R.color.red1, R.color.red2, R.color.red3,R.color.red4, 
			           R.color.orange1, R.color.orange2,R.color.orange3,R.color.orange4, 
			           R.color.yellow1, R.color.yellow2,R.color.yellow3,R.color.yellow4, 
			           R.color.green1, R.color.green2,R.color.green3,R.color.green4,
			           R.color.blue1,R.color.blue2, R.color.blue3, R.color.blue4,
			           R.color.naby1,R.color.naby2, R.color.naby3, R.color.naby4, 
			           R.color.pupple1,R.color.pupple2, R.color.pupple3, R.color.pupple4, R.color.pupple5, R.color.pupple6 };
	
	/**
	 * Needs line1 found first, which onCreate does just before calling it. Each toggle sits in a
	 * 100x90 box painted its own color, and its text is transparent so the on and off labels stay
	 * hidden.
	 */
	private void genToggleBtns() {
		colorBtns = new ToggleButton[colorIds.length];
		for (int i = 0; i < colorIds.length; i++) {
			colorBtns[i] = new ToggleButton(this);
			colorBtns[i].setOnCheckedChangeListener(change);
	    }
		
		Log.i("테이크포토", "colorIds.length : "+colorIds.length);
		for (int i = 0; i < colorIds.length; i++) {
			LinearLayout ll = new LinearLayout(this);
			LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(100,90);
			
			int co = getResources().getColor(colorIds[i]);
			ll.setBackgroundColor(co);
			ll.setLayoutParams(par);
			ll.setGravity(Gravity.CENTER);
			
			colorBtns[i].setBackgroundColor(co);
			// The resolved color int is stored as the tag, which the change listener reads back as
			// an Integer.
			colorBtns[i].setTag(co);
			colorBtns[i].setTextColor(Color.TRANSPARENT);
			ll.addView(colorBtns[i]);

			line1.addView(ll);
	    }
	}
	
	/**
	 * Unpacks the RGB channels and drops alpha. For 0xFFC86400 this gives red 200, green 100 and
	 * blue 0.
	 */
	private void setSelectColor(int color, String colorName) {
		float red = (color >> 16) & 0xFF;
		float green = (color >> 8) & 0xFF;
		float blue = (color >> 0) & 0xFF;
		addList(colorName, red, green, blue);
	}
	
	// Only the most recently selected color is kept
	private void addList(String name, float red, float green, float blue) {
		if (list.size() > 0) {
			list = new ArrayList<ColorModel>();
		}

		ColorModel m = new ColorModel();
		m.setName(name);
		m.setSelectRed(red);
		m.setSelectGreen(green);
		m.setSelectBlue(blue);

		list.add(m);
		// Retints focusView right after every change to the list.
		getMixColor();
	}

	/**
	 * Removes entries with a matching name, then retints. Because addList keeps only the latest
	 * color, unchecking a toggle whose color was already replaced leaves the tint unchanged.
	 * Unchecking the current one empties the list, and the tint is cleared.
	 */
	private void removeList(String name) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getName().equals(name)) {
					list.remove(list.get(i));
				}
			}
		}
		getMixColor();
	}

	// Averages the listed colors and tints the focused view with the result
	private void getMixColor() {
		if (list != null) {
			// New float arrays start at zero, so skipping zero channels below still leaves 0 in
			// those slots.
			float r[] = new float[list.size()];
			float g[] = new float[list.size()];
			float b[] = new float[list.size()];

			for (int i = 0; i < list.size(); i++) {
				ColorModel m = list.get(i);

				if (m != null) {
					if (m.getSelectRed() != 0)
						r[i] = list.get(i).getSelectRed();
				}

				if (m != null) {
					if (m.getSelectGreen() != 0)
						g[i] = list.get(i).getSelectGreen();
				}

				if (m != null) {
					if (m.getSelectBlue() != 0)
						b[i] = list.get(i).getSelectBlue();
				}
			}
			
			float mix_red = 0;
			float mix_green = 0;
			float mix_blue = 0;
			
			for (int i = 0; i < r.length; i++) {
				mix_red += r[i];
				mix_green += g[i];
				mix_blue += b[i];
			}
			
			// With an empty list the tint is cleared. With one entry of (200, 100, 0) the tint is
			// that same color; two entries (200, 100, 0) and (100, 50, 0) would give (150, 75, 0).
			if (r != null && r.length != 0) mix_red = mix_red  / r.length;
			if (g != null && g.length != 0) mix_green = mix_green  / g.length;
			if (b != null && b.length != 0) mix_blue = mix_blue  / b.length;
				
			// The averages are truncated to ints, and Color.rgb gives full alpha.
			int color = Color.rgb((int)mix_red , (int)mix_green, (int)mix_blue);
			// SRC_ATOP paints the color only where the layer's image is opaque.
			if (list.isEmpty()) focusView.clearColorFilter();
			else focusView.setColorFilter(color,PorterDuff.Mode.SRC_ATOP);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Portrait is locked, and the layout is set before any findViewById call.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.photo);

		Log.i(LOG_TAG, "TakePhoto.onCreate()");
		intent = getIntent();
		photo_type = intent.getIntExtra(PHOTO_TYPE, R.drawable.guide_woman);
		sImgPath 	= intent.getStringExtra(PHOTO_IMAGE);
		page_info = intent.getIntExtra(PAGE_INFOMATION, PHOTO_PAGE);
		
		// Built from photo_type before the gallery adapter and background lookups need it.
		imageList = new ImageList(photo_type);
		// The face layer is focused first so that the loaded photo lands on iv_face.
		setFocusView(R.id.iv_face, true);

		Uri uripath = Uri.parse(sImgPath);
		// The sample size computed from the file path is passed to loadBitmap along with the URI.
		int n = getinSampleSize( uripath.getPath() );
		bm_face = loadBitmap(uripath,n);
		
		focusView.setImageBitmap(bm_face);
		gallery = (Gallery) findViewById(R.id.g_style_list);
		// The gallery opens on short-hair thumbnails. The adapter is kept so gallery_Init can swap
		// its list later.
		adapter = new ImageAdapter(this.getApplicationContext(), imageList.getThumbnailImageList(ImageList.IMAGE_HAIR_SHORT));
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(gallerySelect);
		btn_init();

		rl_container = (FrameLayout) findViewById(R.id.rl_container);
		rl_Position = (RelativeLayout) findViewById(R.id.rl_Position);
		iv_bg = (ImageView) findViewById(R.id.iv_bg);
		// The background layer starts on the first background image, index 0.
		iv_bg.setImageResource(imageList.getImageResId(ImageList.IMAGE_STYLE_BACKGROUND, 0));

		Log.i(LOG_TAG, "rl_container :height:" + iv_bg.getDrawable().getIntrinsicHeight() + " rl_container :widtht:"
				+ iv_bg.getDrawable().getIntrinsicWidth());
		
		line1 = (LinearLayout)findViewById(R.id.line1);
		
		genToggleBtns();
	}

	@Override
	protected void onResume() {
		Log.i(LOG_TAG, "TakePhoto.onResume()");
		// Simulates a tap on the face button on every resume. Returning to the screen therefore
		// resets to face mode: the face button is highlighted, iv_face is focused, and the rotate
		// button is shown.
		MainBtnOnclick.onClick(findViewById(R.id.btn_face_edit));
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if( bm_face != null ) BitmapFree(bm_face);
		super.onDestroy();
	}

	/**
	 * Wires every listener and highlights the first main button and the first style tab as the
	 * starting state.
	 */
	private void btn_init() {
		ImageView ivBtn = (ImageView) findViewById(R.id.iv_btn_rotate);
		ivBtn.setOnClickListener(RotateOnclick);
		ivBtn.setOnTouchListener(myOnTouch);
		
		btn_List_focus(main_btn_List, main_img_on_List, main_img_off_List, main_btn_List[0]);

		for (int i = 0; i < main_btn_List.length; i++) {
			Button btn = (Button) findViewById(main_btn_List[i]);
			btn.setOnClickListener(MainBtnOnclick);
		}

		findViewById(R.id.ib_move_bottom).setOnClickListener(PositionBtnOnclick);
		findViewById(R.id.ib_move_left).setOnClickListener(PositionBtnOnclick);
		findViewById(R.id.ib_move_mirr).setOnClickListener(PositionBtnOnclick);
		findViewById(R.id.ib_move_right).setOnClickListener(PositionBtnOnclick);
		findViewById(R.id.ib_move_top).setOnClickListener(PositionBtnOnclick);
		findViewById(R.id.ib_move_reduction).setOnClickListener(PositionBtnOnclick);
		findViewById(R.id.ib_move_expand).setOnClickListener(PositionBtnOnclick);

		btn_List_focus(style_btn_List, style_img_List, style_img_List, style_btn_List[0]);
		for (int i = 0; i < style_btn_List.length; i++) {
			Button btn = (Button) findViewById(style_btn_List[i]);
			btn.setOnClickListener(StyleBtnOnclick);
		}

		ivBtn = (ImageView) findViewById(R.id.iv_short_hair);
		ivBtn.setOnTouchListener(myOnTouch);
		ivBtn.setOnClickListener(HairTypeBtnOnclick);
		
		ivBtn = (ImageView) findViewById(R.id.iv_medium_hair);
		ivBtn.setOnTouchListener(myOnTouch);
		ivBtn.setOnClickListener(HairTypeBtnOnclick);
		
		ivBtn = (ImageView) findViewById(R.id.iv_long_hair);
		ivBtn.setOnTouchListener(myOnTouch);
		ivBtn.setOnClickListener(HairTypeBtnOnclick);
		
		ivBtn = (ImageView) findViewById(R.id.iv_wedding_hair);
		ivBtn.setOnTouchListener(myOnTouch);
		ivBtn.setOnClickListener(HairTypeBtnOnclick);
	}

	/**
	 * Each tap turns the photo by -90 degrees and replaces bm_face, so four taps bring back the
	 * first orientation.
	 */
	OnClickListener RotateOnclick = new OnClickListener() {

		public void onClick(View v) {

			if (v.getId() == R.id.iv_btn_rotate) {
				bm_face = ImageRotate(bm_face, -90, 1);
				focusView.setImageBitmap(bm_face);
			} 
		}
	};

	/**
	 * Highlights the tapped button, then either switches the focus layer, goes home, or saves, and
	 * finally shows that mode's panels.
	 */
	OnClickListener MainBtnOnclick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			btn_List_focus(main_btn_List, main_img_on_List, main_img_off_List, v.getId());

			if (v.getId() == R.id.btn_main_edit) {
				goMainActivity(APP_BACK_HOME,0);
			} else if (v.getId() == R.id.btn_face_edit) {
				setFocusView(R.id.iv_face, true);
			} else if (v.getId() == R.id.btn_hair_edit) {
				setFocusView(R.id.iv_hair, true);
			} else if (v.getId() == R.id.btn_save_edit) {
				// The drawing cache is built before it is read, so the capture reflects every
				// layer as currently composed.
				rl_container.buildDrawingCache();
				Bitmap bm = rl_container.getDrawingCache();
				byte[] byteArray = bitmapToByteArray(bm);
				intent = new Intent(TakePhoto.this, SavePhoto.class);
				intent.putExtra(PAGE_INFOMATION, SAVE_PAGE);
				intent.putExtra(PHOTO_IMAGE,byteArray);
				applyRotation(intent, R.id.rl_photo,0,100,true);
			}

			// Runs for every main button, including save and main.
			main_view_init(v);
		}
	};

	/**
	 * Hides all five panels, then shows only those of the chosen mode.
	 */
	void main_view_init(View v) {

		Animation push_up_ani = AnimationUtils.loadAnimation(TakePhoto.this,R.anim.push_up);
		Animation push_down_ani = AnimationUtils.loadAnimation(TakePhoto.this,R.anim.push_down);

		int resid = v.getId();

		findViewById(R.id.iv_btn_rotate).setVisibility(View.GONE);
		findViewById(R.id.tl_rgb).setVisibility(View.GONE);
		findViewById(R.id.tl_style_menu).setVisibility(View.GONE);
		findViewById(R.id.fl_gallery).setVisibility(View.GONE);
		findViewById(R.id.tl_edit_menu).setVisibility(View.GONE);

		if (resid == R.id.btn_face_edit) {
			findViewById(R.id.iv_btn_rotate).setVisibility(View.VISIBLE);
			ImageView iv_face = (ImageView) findViewById(R.id.iv_face);
			Animation ani = AnimationUtils.loadAnimation(TakePhoto.this,R.anim.face_ani);
			iv_face.startAnimation(ani);
		} else if (resid == R.id.btn_hair_edit) {
			View view = findViewById(R.id.tl_rgb);
			view.setVisibility(View.VISIBLE);
			view.startAnimation(push_up_ani);

			view = findViewById(R.id.tl_edit_menu);
			view.setVisibility(View.VISIBLE);
			view.startAnimation(push_down_ani);
		} else if (resid == R.id.btn_style_edit) {
			View view = findViewById(R.id.tl_style_menu);
			view.setVisibility(View.VISIBLE);
			view.startAnimation(push_up_ani);

			// Entering style mode opens the costumes tab by default. That loads the costume
			// gallery and focuses iv_costumes.
			StyleBtnOnclick.onClick(findViewById(R.id.btn_Costumes));
		}
		
		// The position panel sits at the top in style mode and at the bottom otherwise. It stays
		// visible for the save and main buttons too.
		if (resid == R.id.btn_style_edit) {
			set_rl_Position(false, View.VISIBLE);
		} else {
			set_rl_Position(true, View.VISIBLE);
		}
	}

	void set_rl_Position(boolean isBottom, int iVisible) {

		Animation left_in_ani = AnimationUtils.loadAnimation(TakePhoto.this,R.anim.push_left_in);
		
		// The ViewGroup.LayoutParams copy constructor keeps only width and height. Any earlier
		// ABOVE rule or margin is therefore dropped, and switching from bottom to top really moves
		// the panel.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams( rl_Position.getLayoutParams() );

		if (isBottom) {
			param.addRule(RelativeLayout.ABOVE, R.id.tl_main_menu);
			param.bottomMargin = 200;
		} else {
			param.topMargin = 150;
		}
		
		rl_Position.setLayoutParams(param);
		
		// Only a visible panel slides in; a hidden one has its animation cleared.
		if( iVisible == View.VISIBLE ) 
			rl_Position.startAnimation(left_in_ani);
		else 
			rl_Position.setAnimation(null);

		rl_Position.setVisibility(iVisible);
	}

	/**
	 * Costumes and accessories keep touch mode and the position panel, with costumes placing it at
	 * the top and accessories at the bottom. Background and frame turn touch mode off and hide the
	 * panel.
	 */
	OnClickListener StyleBtnOnclick = new OnClickListener() {

		@Override
		public void onClick(View v) {

			btn_List_focus(style_btn_List, style_img_List, style_img_List, v.getId());

			if (v.getId() == R.id.btn_Costumes) {
				set_rl_Position(false, View.VISIBLE);
				gallery_Init(ImageList.IMAGE_STYLE_COSTUMES);
				setFocusView(R.id.iv_costumes, true);
			} else if (v.getId() == R.id.btn_Accessories) {
				set_rl_Position(true, View.VISIBLE);
				gallery_Init(ImageList.IMAGE_STYLE_ACCESSORIES);
				setFocusView(R.id.iv_accessories, true);
			} else if (v.getId() == R.id.btn_Background) {
				set_rl_Position(false, View.GONE);
				gallery_Init(ImageList.IMAGE_STYLE_BACKGROUND);
				setFocusView(R.id.iv_bg, false);
			} else if (v.getId() == R.id.btn_Frame) {
				set_rl_Position(false, View.GONE);
				gallery_Init(ImageList.IMAGE_STYLE_FRAME);
				setFocusView(R.id.iv_frame, false);
			}
		}
	};

	/**
	 * The adapter's list is swapped and then set on the gallery again so the Gallery rebuilds its
	 * items before the panel slides in.
	 */
	void gallery_Init(int list_type) {
		Animation left_in_ani = AnimationUtils.loadAnimation(TakePhoto.this,R.anim.push_left_in);
		adapter.setAdapter(imageList.getThumbnailImageList(list_type));
		gallery.setAdapter(adapter);
   		View view = findViewById(R.id.fl_gallery);
   		view.setVisibility(View.VISIBLE);
   		view.startAnimation(left_in_ani);
	}

	OnItemSelectedListener gallerySelect = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes whichever list gallery_Init loaded last.
			focusView.setImageResource(imageList.getImageResId(position), true);

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * Enables only the layer matching viewId and gives it the requested touch mode; every other
	 * layer is disabled with touch off. If viewId is not in the list, focusView keeps its old
	 * value but is disabled like the rest.
	 */
	void setFocusView(int viewId, boolean isTouchMode) {
		for (int i = 0; i < myImageView_List.length; i++) {
			if (myImageView_List[i] == viewId) {
				focusView = (MyImageView) findViewById(viewId);
				focusView.setEnabled(true);
				focusView.setTouchMode(isTouchMode);
			} else {
				findViewById(myImageView_List[i]).setEnabled(false);
				((MyImageView) findViewById(myImageView_List[i])).setTouchMode(false);
			}
		}
	}

	/**
	 * Hides the hair-type menu, focuses the hair layer, and loads the gallery for the chosen hair
	 * length.
	 */
	OnClickListener HairTypeBtnOnclick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			findViewById(R.id.tl_edit_menu).setVisibility(View.GONE);
			setFocusView(R.id.iv_hair, true);
			
			if (v.getId() == R.id.iv_short_hair) {
				gallery_Init(ImageList.IMAGE_HAIR_SHORT);
			} else if (v.getId() == R.id.iv_medium_hair) {
				gallery_Init(ImageList.IMAGE_HAIR_MEDIUM);
			} else if (v.getId() == R.id.iv_long_hair) {
				gallery_Init(ImageList.IMAGE_HAIR_LONG);
			} else if (v.getId() == R.id.iv_wedding_hair) {
				gallery_Init(ImageList.IMAGE_HAIR_WEDDING);
			}
		}
	};
		
	OnClickListener PositionBtnOnclick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// scrollBy moves a view's content against the sign of its arguments, so the left
			// button passes +5 to shift the image 5 pixels left, and top passes +5 to shift it up.
			final int step = 5;
			
			if (v.getId() == R.id.ib_move_bottom) {
				focusView.scrollBy(0, -step);
			} else if (v.getId() == R.id.ib_move_left) {
				focusView.scrollBy(step, 0);
			} else if (v.getId() == R.id.ib_move_mirr) {
				// Mirroring requires the layer's mBitmap to be a BitmapDrawable, since it is cast
				// directly.
				BitmapDrawable bd = (BitmapDrawable)focusView.mBitmap;
				bm	= bd.getBitmap();
				bm = ImageSymmetry(bm, true, false, 1);
				focusView.setImageBitmap(bm,true);
			} else if (v.getId() == R.id.ib_move_right) {
				focusView.scrollBy(-step, 0);
			} else if (v.getId() == R.id.ib_move_top) {
				focusView.scrollBy(0, step);
			} else if (v.getId() == R.id.ib_move_reduction) {
				focusView.zoomOut();
			} else if (v.getId() == R.id.ib_move_expand) {
				focusView.zoomIn();
			}
		}
	};
	
	/**
	 * Resets the toggle to the same 100x90 size as its box. The color's decimal string is its list
	 * name, for example -3644416 for 0xFFC86400, so removeList can match it later.
	 */
	private OnCheckedChangeListener change = new OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			int color = (Integer)buttonView.getTag();
			LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(100,90);
			buttonView.setLayoutParams(par);
			// Switching a toggle off takes its color out of the tint again.
			if (isChecked) setSelectColor(color, color+"");
			else removeList(color+"");
		}
	};
	
	String r="";
	String g1="";
	String b="";
	int rr=0;
	int gg=0;
	int bb=0;
}
