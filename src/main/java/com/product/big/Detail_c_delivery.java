/*
 * Delivery screen for the session's order, which onCreate reads by trip and order ID. Subclasses
 * change it through six hooks: layout, findViews, showStored, required, amounts and saveExtra.
 * onCreate finds the shared views before it calls findViews, so a hook can use them. OK needs a
 * filled required field and a confirmation; setOrderDelivered then writes the signature PNG, the
 * order row, any extra rows and an audit row, and the screen opens the survey or the work list. An
 * order already at status "2" is shown read-only.
 */
package com.product.big;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Records the delivery of the session's order: the amounts, the mile, the receiver and the
 * receiver's signature. The order becomes status "2", and BackgroundService sends the order and
 * the signature on its next pass.
 */
public class Detail_c_delivery extends Activity implements View.OnClickListener {

	Button _Customer, _OK, _Clear;
	TextView orderNo, custName, planAmount;
	EditText actualAmount, beforeAmount, afterAmount, mile, receiver;
	SignaturePad signature;
	SessionManager session;
	HashMap<String, String> user;
	/**
	 * Inside this class the name OrderData means this field, not the type, except after new; it
	 * holds the order row loaded in onCreate.
	 */
	OrderData OrderData = new OrderData();
	DatabaseHelper dbHelper = new DatabaseHelper(this);
	final SQLiteHelper myDb = new SQLiteHelper(this);
	SurveysData surveysData = new SurveysData();
	LogGlobal L = new LogGlobal();

	protected int layout() {
		return R.layout.detail_c_delivery;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any findViewById, including the ones in findViews; a subclass layout has
		// to carry the same shared IDs.
		setContentView(layout());

		session = new SessionManager(getApplicationContext());
		user = session.getAllServiceDetails();
		OrderData = dbHelper.getWhereContactsOrder(user.get("tripID"), user.get("orderID"));

		_Customer = (Button) findViewById(R.id.B_cust_delivery);
		_Customer.setOnClickListener(this);
		_OK = (Button) findViewById(R.id.ok_delivery);
		_OK.setOnClickListener(this);
		_Clear = (Button) findViewById(R.id.clear_sign);
		_Clear.setOnClickListener(this);
		orderNo = (TextView) findViewById(R.id.order_delivery);
		custName = (TextView) findViewById(R.id.cust_delivery);
		mile = (EditText) findViewById(R.id.mile_delivery);
		receiver = (EditText) findViewById(R.id.receiver_delivery);
		signature = (SignaturePad) findViewById(R.id.signature_pad);
		// A subclass that replaces findViews leaves the amount fields null, so it must also
		// replace showStored, required and amounts, as the BHY screen does.
		findViews();

		orderNo.setText(OrderData.getCustOrderNo());
		custName.setText(OrderData.getCustName());

		// A delivered order shows what was stored and cannot be sent again.
		if (OrderData.getOrderStatus().equals("2")) {
			// actualOut is written as mile|receiver|weigh method, and split takes a regex, so the
			// pipe is escaped. For "120530|R|1", out[0] is the mile and out[1] is the receiver.
			// Split drops trailing empty parts, so "120530||" gives one element and the length
			// checks leave the receiver blank.
			String[] out = OrderData.getActualOut().split("\\|");
			mile.setText(out.length > 0 ? out[0] : "");
			receiver.setText(out.length > 1 ? out[1] : "");
			showStored();
			// decodeFile returns null when the file is missing or can't be decoded, and the pad
			// then keeps its plain background.
			Bitmap sign = BitmapFactory.decodeFile(new File(getDir(getString(R.string.external_dir), Context.MODE_PRIVATE), OrderData.getING_Sign()).getPath());
			if (sign != null) {
				signature.setBackground(new BitmapDrawable(getResources(), sign));
			}
			_OK.setBackgroundResource(R.drawable.ok2);
			// This must come after setOnClickListener, which makes the button clickable again.
			_OK.setClickable(false);
			_Clear.setEnabled(false);
		}
	}

	/** The screen's own fields: the amounts. */
	protected void findViews() {
		planAmount = (TextView) findViewById(R.id.amount_delivery);
		actualAmount = (EditText) findViewById(R.id.actual_delivery);
		beforeAmount = (EditText) findViewById(R.id.before_delivery);
		afterAmount = (EditText) findViewById(R.id.after_delivery);
		planAmount.setText(OrderData.getOrderAmount());
	}

	protected void showStored() {
		actualAmount.setText(OrderData.getActualAmount());
		beforeAmount.setText(OrderData.getBeforeAmount());
		afterAmount.setText(OrderData.getAfterAmount());
	}

	/** The field that must be filled before OK saves anything. */
	protected EditText required() {
		return actualAmount;
	}

	/** Delivered, before and after amounts. */
	protected String[] amounts() {
		return new String[] { actualAmount.getText().toString().trim(), beforeAmount.getText().toString().trim(), afterAmount.getText().toString().trim() };
	}

	/** What the screen stores beside the order row. */
	protected void saveExtra() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.B_cust_delivery:
			_Customer.setBackgroundResource(R.drawable.cust_hi);
			startActivity(new Intent(this, Detail_Customer.class));
			finish();
			break;
		case R.id.clear_sign:
			signature.clear();
			break;
		case R.id.ok_delivery:
			// A blank required field stops here: the error dialog opens and no row or file is
			// written.
			if (required().getText().toString().trim().equals("")) {
				handler_dataError.sendEmptyMessage(0);
				break;
			}
			// The OK image shows its pressed state while the dialog is open; Cancel and the error
			// dialog set it back.
			_OK.setBackgroundResource(R.drawable.ok2);
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("ส่งสินค้า");
			builder1.setIcon(R.drawable.alert_icon);
			builder1.setMessage("ยืนยันการส่งสินค้า " + OrderData.getCustOrderNo());
			builder1.setCancelable(true);
			builder1.setPositiveButton(getResources().getString(R.string.ok_), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					// Any failure in setOrderDelivered is caught, so the screen still moves on and
					// keeps whatever steps ran before the failure.
					try {
						setOrderDelivered();
					} catch (Exception er) {
						L.LogWTF("Error delivery", String.valueOf(er));
					}
					// The survey follows when the service gave its questions.
					String questions = surveysData.getString_survays();
					// Only survey text that begins with S and a newline opens the survey; null or
					// any other text goes to the work list.
					if (questions != null && questions.startsWith("S\n")) {
						startActivity(new Intent(Detail_c_delivery.this, SurveysTest.class));
					} else {
						startActivity(new Intent(Detail_c_delivery.this, Pretrip_work.class));
					}
					finish();
				}
			});
			builder1.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					_OK.setBackgroundResource(R.drawable.ok1);
				}
			});
			builder1.create().show();
			break;
		default:
			break;
		}
	}

	/**
	 * Saves the signature PNG with its image row, writes the delivery into the order, adds the
	 * audit row, and marks order and signature "F" so that BackgroundService sends both.
	 */
	public void setOrderDelivered() throws Exception {
		String tripID = user.get("tripID");
		String order = user.get("orderID");
		// One 14-digit yyyyMMddHHmmss stamp is used for the image row, actualIn and the audit row,
		// so all three match.
		String now = getDateTimeTo();
		// Trip 11001 and order 1100101 give SIGN_11001_1100101.png, so a second delivery of the
		// same order writes over the same file.
		String picName = "SIGN_" + tripID + "_" + order + ".png";

		File file = new File(getDir(getString(R.string.external_dir), Context.MODE_PRIVATE), picName);
		FileOutputStream out = new FileOutputStream(file);
		signature.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// This runs after the stream is closed, so file.length() is the size of the stored PNG.
		dbHelper.addContactImg(new ImageData(tripID, picName, "", "", OrderData.getCustID(), order, String.valueOf(file.length()), now, "", "0"));

		String[] amount = amounts();
		// A fresh row carrying only the id and the delivery values goes to updateOrderAmountData;
		// the loaded row is left as read.
		OrderData Order = new OrderData();
		Order.setid(OrderData.getId());
		Order.setActualAmount(amount[0]);
		Order.setBeforeAmount(amount[1]);
		Order.setAfterAmount(amount[2]);
		Order.setActualIn(now);
		// Only the part of the weigh method before its first pipe is kept, so weigh method "1"
		// gives mile|receiver|1.
		Order.setActualOut(mile.getText().toString().trim() + "|" + receiver.getText().toString().trim() + "|" + OrderData.getWeighMeth().split("\\|")[0]);
		Order.setIMG_Sign(picName);
		Order.setOrderStatus("2");
		dbHelper.updateOrderAmountData(Order);
		saveExtra();

		AuditData at = new AuditData();
		at.setAction("DELIVERY ORDER " + order);
		at.setTripID(tripID);
		at.setTime(now);
		at.setFlagload("0");
		dbHelper.addContactAudit(at);

		// Both status rows are keyed by the order row's database id together with the trip.
		myDb.InsertORDER_STATUS(String.valueOf(OrderData.getId()), tripID, "F");
		myDb.InsertSignIMG_STATUS(String.valueOf(OrderData.getId()), tripID, "F");
		L.LogDebug("Delivered", tripID + " " + order + " " + amount[0]);
	}

	final Handler handler_dataError = new Handler() {
		// The no-argument constructor ties the handler to the looper of the thread that builds the
		// activity. Only the dialog's button closes it, and that button restores the OK image.
		public void handleMessage(Message msg) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Detail_c_delivery.this);
			alertDialogBuilder.setTitle("Error !!")
			.setIcon(R.drawable.alert_icon)
			.setMessage(getResources().getString(R.string.check))
			.setCancelable(false)
			.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					_OK.setBackgroundResource(R.drawable.ok1);
				}
			});
			alertDialogBuilder.create().show();
		}
	};

	@Override
	public void onBackPressed() {
	}

	public String getDateTimeTo() {
		// Uses the device's time zone; the tests expect only the first 12 digits in the sent order
		// data.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
