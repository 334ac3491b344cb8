/*
 * Screen for the first buy step. It shows the goods title and price passed in, a quantity field, a
 * phone field, a delivery address line and a spinner of attribute values loaded from the server
 * for the goods ID. Clicking the address line, or buying with no address set, opens
 * ShoppingListActivity with the goods extras so an address can be chosen. Buying with an address
 * opens ActPayConfirmActivity with the quantity, phone, address ID, goods ID and selected
 * attribute. The share view finishes the screen.
 */
package com.tv.mantou.Buf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.tv.mantou.BaseApp;
import com.tv.mantou.Bean.ColorBean;
import com.tv.mantou.Bean.ColorData;
import com.tv.mantou.Bean.SpinnerBean;
import com.tv.mantou.Pay.ActPayConfirmActivity;
import com.tv.mantou.R;
import com.tv.mantou.Shop.ShoppingListActivity;
import com.tv.mantou.Utils.WebResourceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields keep the intent extras and the latest input so that onClick can forward them.
 */
public class BuyfirstActivity extends Activity implements Serializable, View.OnClickListener{

	private static final long serialVersionUID = 1L;
	private String Detailrecom = "";   //详细页传过来的详情
	private String DetailPrice = "";   //详细也传过来的价格
	private EditText num = null;
	private EditText phone = null;
	private TextView title,price;        //标题和价格
	private TextView context; 
	private Spinner spcolor;           //颜色
	private String minnum = "";  //  输入的数量
	private String edphone = ""; //  输入的手机号码
	private String address = "";
	private String sum = "";
	private String BSum = "";  //判断传过来的是否有数量
	private String ID = "";
	private String AddID = "";
	private String AttID = "";
	private String spID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyfirststep);
		// Registers the screen with the activity list kept by BaseApp.
		BaseApp.getInstance().addActivity(this); //activity入栈
		// Failures while preparing, including network or parse errors, are logged, told to the
		// user, and close the partly filled screen.
		try {
			prepareView();    //准备数据
		} catch (Exception e) {
			e.printStackTrace();
			BaseApp.showToast(R.string.net_exc);
			finish();
		}
	}
	/**
	 * 准备数据
	 * @throws Exception 
	 */
	private void prepareView() throws Exception {
	
		//传过来颜色的头部
		String spcol = "http://shop.example:2012/mobilegroup.php?PID=024&ClientType=01&GroupID=";
		//传过来详情和价格
		Intent bufIntent = getIntent();
		Detailrecom = bufIntent.getStringExtra("recom");
		DetailPrice = bufIntent.getStringExtra("priceString");
		ID = bufIntent.getStringExtra("ID");
		AddID = bufIntent.getStringExtra("AddID");
		System.out.println("ID:" + ID + ".........:" + AddID);
		// The goods ID is appended as the GroupID query value, so a null ID puts the text "null"
		// into the request.
		String sitem =spcol + ID;
		 // The returned text goes to SpinnerBean, which parses it as XML. Any failure there
		 // propagates out of prepareView to onCreate.
		 String priceString = WebResourceUtils.getJsonData(sitem);       //调webservice
			
		ColorBean bean = SpinnerBean.getTest(priceString);       //输入webservice,解析列表
		// If the parse finds no RequestResult element, bean is null and this line throws. onCreate
		// then shows the network error toast and closes the screen.
		List<ColorData> beans = bean.getBean();
		List<String> list = new ArrayList<String>();       //spinner动态获取数据

		for (ColorData data : beans) {
			list.add(data.getAttrValue());
			System.out.println("下拉:"+data.getAttrValue());
		}
		spcolor = (Spinner) findViewById(R.id.color_spinner);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item, list);
		spcolor.setAdapter(adapter);
		spcolor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                    long id) {
            	// The selected attribute text, not its GoodsAttrID, is what later goes out as the
            	// spid extra.
            	spID = spcolor.getSelectedItem().toString();
                 System.out.println("spID:" + spID);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

   });
		BSum = bufIntent.getStringExtra("Sum");
		System.out.println("recom:" + Detailrecom + "________price:" + DetailPrice + "_____SUM:" +BSum);
		//2.初始化控件并赋值
		title = (TextView) findViewById(R.id.goods_title);
		price = (TextView) findViewById(R.id.price);
		context = (TextView) findViewById(R.id.context);
		num = (EditText) findViewById(R.id.count);
		phone = (EditText) findViewById(R.id.bufphone);
		title.setText(Detailrecom);
		price.setText(DetailPrice);
		// A missing Sum extra sets the quantity to 1.
		if(BSum != null){
			num.setText(BSum);
		}else{
			num.setText("1");; 
		}
		findViewById(R.id.context).setOnClickListener(this);
		findViewById(R.id.zbuy).setOnClickListener(this);
		
		//获取数据源
		address = getIntent().getStringExtra("address");
		System.out.println("BUF:" + address);
		
		findViewById(R.id.share).setOnClickListener(this);
		// The prompt text set here also serves as the marker that onClick compares to tell that no
		// address was chosen, so both strings must stay identical.
		if(address == null)
			context.setText("请设置您的配送地址");
		else{
			context.setText(address);
		}
	}
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.share :
			//点击完成
			this.finish();
			break;
		case R.id.zbuy:
			//点击直接购买
			sum = num.getText().toString().trim();  //数量
			if(context.getText().toString().equals("请设置您的配送地址"))
			{
				BaseApp.showToast("请选择收货地址");
				Intent conIntent1 = new Intent();
				conIntent1.putExtra("recom", Detailrecom);
				conIntent1.putExtra("priceString", DetailPrice);
				conIntent1.putExtra("num", sum);
				conIntent1.putExtra("ID", ID);
				conIntent1.setClass(this, ShoppingListActivity.class);
				startActivity(conIntent1);
			}else{
				// Strips the currency sign so the next step gets a bare number; for example, "￥99"
				// becomes "99".
				String recom = DetailPrice.replace("￥", "");
				// Re-reads the quantity into minnum, so sum and minnum hold the same trimmed text.
				minnum = num.getText().toString().trim();  //数量
				edphone = phone.getText().toString().trim();  //手机号码
				Intent zbIntent = new Intent();
				zbIntent.putExtra("detvprice", recom);
				zbIntent.putExtra("num", minnum);
				zbIntent.putExtra("phone", edphone);
				zbIntent.putExtra("recom", Detailrecom);
				zbIntent.putExtra("addressID", AddID);
				zbIntent.putExtra("ID", ID);
				// spID is still empty if no spinner selection event has arrived.
				zbIntent.putExtra("spid", spID);
				System.out.println("BUY地址ID：" + AddID);
				zbIntent.setClass(this, ActPayConfirmActivity.class);
				startActivity(zbIntent);
			}
			break;
		case R.id.context:
			//选择配送地址
			sum = num.getText().toString().trim();  //数量
			Intent conIntent = new Intent();
			conIntent.putExtra("recom", Detailrecom);
			conIntent.putExtra("priceString", DetailPrice);
			conIntent.putExtra("ID", ID);
			conIntent.putExtra("num",sum);
			conIntent.setClass(this, ShoppingListActivity.class);
			// The quantity typed so far is sent as the num extra together with the goods details.
			startActivity(conIntent);
			
			break;
		}
	}
}
