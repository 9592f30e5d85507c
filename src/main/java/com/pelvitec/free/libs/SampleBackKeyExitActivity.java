/*
 * Makes the user press Back twice to leave this screen. The first Back release shows a prepared
 * toast and sets a flag. A Back release while the flag is set goes to the default handling. Any
 * touch cancels the toast and clears the flag. The layout's button shows a long toast when
 * clicked, and it is disabled for a set time after start.
 */
package com.pelvitec.free.libs;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.pelvitec.free.libs.commonUtils.CommonUtil;
import com.pelvitec.free.libs.widgetUtil.toastUtil.ToastUtil;
import com.pelvitec.free.libs.widgetUtil.viewUtil.ViewUtil;
import com.dranevo.tagfree.R;

public class SampleBackKeyExitActivity extends Activity {
	private Toast finishToast;
	/**
	 * Set by the first Back release and cleared by any touch, so the two presses must come with no
	 * touch between them.
	 */
	private boolean isFinish = false;
	final String exitMessage = "'뒤로가기'를 한번 더 누르면 프로그램이 종료됩니다.";
	Button toastBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_views);
		//메세지 출력
		finishToast = Toast.makeText(getApplicationContext(), exitMessage, 3000);
		
		toastBtn = (Button) findViewById(R.string.msg_Phone);
		toastBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast t = ToastUtil.getBasicToast_Long(SampleBackKeyExitActivity.this);
				t.setText("aaaa");
				t.show();

			}
		});
		//버튼이 눌릴 수 있는 시간 조절
		ViewUtil.setDisableUntil(toastBtn, 3000);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		switch (keyCode) {
		// With isFinish false, the case sets it, shows the toast and breaks; with it true, control
		// falls through into default.
		case KeyEvent.KEYCODE_BACK:
			//처음 누를때 메세지 출력
			if(!isFinish){
				isFinish = true;
				finishToast.show();
				returnValue = true;
				break;
			}
			//두번째 누를 때는 기본 처리로 넘어감
		default:
			returnValue = super.onKeyUp(keyCode, event);
			break;
		}
		return returnValue;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// This runs before any view gets the touch, so a tap anywhere on the screen resets the
		// Back sequence.
		finishToast.cancel();
		isFinish = false;
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onDestroy() {
		//Toast 메세지가 죽은후에도 잔상이 남는것을 처리하기 위해 .cancel
		finishToast.cancel();
		// Destruction also cancels the toast and asks CommonUtil to end the process.
		CommonUtil.requestKillProcess(this);
		System.out.println("onDestory");
		super.onDestroy();
	}
}
