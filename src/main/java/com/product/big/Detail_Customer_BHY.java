/*
 * Delivery screen for BHY orders, built on the base delivery screen through its hooks. Its layout
 * replaces the amount fields with six gas-reading fields, mile becomes the required field, and all
 * three amounts go out as "0". After the base screen writes the order row, saveExtra stores the
 * readings, mile and receiver in a Gas row for the trip.
 */
package com.product.big;

import android.widget.EditText;

import java.util.List;

/**
 * The delivery record of a BHY trip's order: no weights (the amounts are "0"), and the gas
 * readings of the trip's orderBHY row instead.
 */
public class Detail_Customer_BHY extends Detail_c_delivery {

	EditText sendTrailer, sendPress, sendTemp, retTrailer, retPress, retTemp;

	@Override
	protected int layout() {
		return R.layout.detail_customer_bhy;
	}

	@Override
	protected void findViews() {
		sendTrailer = (EditText) findViewById(R.id.send_trailer);
		sendPress = (EditText) findViewById(R.id.send_press);
		sendTemp = (EditText) findViewById(R.id.send_temp);
		retTrailer = (EditText) findViewById(R.id.ret_trailer);
		retPress = (EditText) findViewById(R.id.ret_press);
		retTemp = (EditText) findViewById(R.id.ret_temp);
	}

	@Override
	protected void showStored() {
		// Only the trip's first Gas row is shown; an empty list leaves the six fields blank.
		List<Gas> stored = dbHelper.getContacBHY(user.get("tripID"));
		if (stored.size() > 0) {
			Gas gas = stored.get(0);
			sendTrailer.setText(gas.getSendTrailer());
			sendPress.setText(gas.getSendPress());
			sendTemp.setText(gas.getSendTemp());
			retTrailer.setText(gas.getRetTrailer());
			retPress.setText(gas.getRetPress());
			retTemp.setText(gas.getRetTemp());
		}
	}

	@Override
	protected EditText required() {
		// Mile is the required field because the base findViews, which finds the amount fields, is
		// overridden here and those fields stay null.
		return mile;
	}

	@Override
	protected String[] amounts() {
		return new String[] { "0", "0", "0" };
	}

	@Override
	protected void saveExtra() {
		Gas gas = new Gas();
		gas.setTripID(user.get("tripID"));
		gas.setOrderNo(user.get("orderID"));
		gas.setSendTrailer(sendTrailer.getText().toString().trim());
		gas.setSendPress(sendPress.getText().toString().trim());
		gas.setSendTemp(sendTemp.getText().toString().trim());
		gas.setRetTrailer(retTrailer.getText().toString().trim());
		gas.setRetPress(retPress.getText().toString().trim());
		gas.setRetTemp(retTemp.getText().toString().trim());
		gas.setMileCust(mile.getText().toString().trim());
		gas.setReceiverName(receiver.getText().toString().trim());
		// The lookup uses the trip ID, not the order number, so once the trip has a row every
		// later save on it goes through the update call.
		if (dbHelper.getContacBHY(gas.getTripID()).size() > 0) {
			dbHelper.UpdateContacBHY(gas);
		} else {
			dbHelper.addContacBHY(gas);
		}
	}
}
