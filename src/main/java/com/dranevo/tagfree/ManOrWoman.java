package com.dranevo.tagfree;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Screen that asks for man or woman before moving on. The PAGE_INFOMATION extra decides whether
 * the camera or the gallery follows.
 */
public class ManOrWoman extends GlobalActivity {

    /**
     * onActivityResult checks for this code; other request codes reach TakePhoto with an empty
     * path.
     */
    private static final int PHOTO_GET = 2; //request code for picking an image
    Intent intent;    //intent class
    int resManORWomanID = 0;//man or woman ID
    int iPageType; //Page Type
    String imgPath = ""; //image path

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.morw);

        btn_init(R.id.iv_btn_man);
        btn_init(R.id.iv_btn_woman);
        btn_init(R.id.iv_btn_cancel);

        // Woman stays selected until the man button is tapped.
        resManORWomanID = R.drawable.guide_woman;

        intent =  getIntent();
        // A missing extra counts as 2, the gallery path.
        iPageType = intent.getIntExtra(PAGE_INFOMATION, PHOTO_PAGE);

        btn_visible(true); //button visibility
    }

    private void btn_init(int btn_id) { //button initialization
        ImageView iv_tmp = (ImageView) findViewById(btn_id);
        iv_tmp.setOnClickListener(myOnclick);
        iv_tmp.setOnTouchListener(myOnTouch);
    }

    /**
     * false hides the three buttons, shows the progress bar pb_mnw and makes the buttons
     * unclickable, so no second pick can start while the gallery is open. true reverses all of
     * this.
     */
    private void btn_visible(boolean isEnable) { //button visibility
        if(isEnable ){
            findViewById(R.id.iv_btn_man).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_btn_woman).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_btn_cancel).setVisibility(View.VISIBLE);
            findViewById(R.id.pb_mnw).setVisibility(View.GONE);

        }

        else {
            findViewById(R.id.iv_btn_man).setVisibility(View.GONE);
            findViewById(R.id.iv_btn_woman).setVisibility(View.GONE);
            findViewById(R.id.iv_btn_cancel).setVisibility(View.GONE);
            findViewById(R.id.pb_mnw).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.iv_btn_man).setClickable(isEnable);
        findViewById(R.id.iv_btn_woman).setClickable(isEnable);
        findViewById(R.id.iv_btn_cancel).setClickable(isEnable);

    }

    View.OnClickListener myOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.iv_btn_man) {
                //select man ID
                resManORWomanID = R.drawable.guide_man;
            }
            else if(v.getId() == R.id.iv_btn_woman) {
                //select woman ID
                resManORWomanID = R.drawable.guide_woman;
            }
            else if(v.getId() == R.id.iv_btn_cancel) {
                //cancel without choosing man or woman
                finish();
                // finish() does not leave this method. Without the return, the code below would
                // still start the next screen.
                return;
            }
            // Page types other than 1 or 2 record the choice but open nothing.
            if(iPageType == CAMERA_PAGE) {  // page type is 1, go to TakeCamera Activity

                // This replaces the launching intent in the field, which is only read in onCreate.
                intent = new Intent(ManOrWoman.this, TakeCamera.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);//the activity is not kept in the history stack
                // For the camera path the chosen drawable ID goes under the PAGE_INFOMATION key,
                // while TakePhoto receives it under MANORWOMAN.
                intent.putExtra(PAGE_INFOMATION, resManORWomanID);
                startActivity(intent);

            }
            else if(iPageType == PHOTO_PAGE) { //page type is 2, pick an image from the gallery
                intent = new Intent(Intent.ACTION_GET_CONTENT); // go to load image
                intent.setType("image/*");  // activity starts with image file
                startActivityForResult(intent, PHOTO_GET);
                btn_visible(false);
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reset so that a result from another request code passes an empty path rather than an
        // earlier one.
        imgPath = "";
        btn_visible(false);

        // The pick was cancelled or failed, so the buttons are restored and the user can choose
        // again.
        if(resultCode != RESULT_OK){
            btn_visible(true);
            return;
        }
        else {  // result & image is good, move to TakePhoto Activity
            intent = new Intent(ManOrWoman.this, TakePhoto.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only the gallery result sets PAGE_INFOMATION to 2 and reads a Uri from data.
            if(requestCode == PHOTO_GET) {
                intent.putExtra(PAGE_INFOMATION, PHOTO_PAGE);
                Uri imgUri = data.getData();
                imgPath = getUriPathToFilePath(imgUri.toString()); // get file path of the image Uri
            }
            intent.putExtra(PHOTO_IMAGE, imgPath);
            intent.putExtra(PHOTO_TYPE, resManORWomanID);
            startActivity(intent);
            // The buttons are restored after TakePhoto starts, so this screen is usable if the
            // user comes back to it.
            btn_visible(true);
        }
    }
}
