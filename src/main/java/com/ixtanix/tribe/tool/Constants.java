/*
 * Fetches the first page of a news list over HTTP on a background thread and passes the response
 * text to a static handler as a message. getNewlist starts a webRunnbler thread and returns a new
 * list at once, without waiting for the request. The runnable reads the response body line by
 * line. Only when a body was read does it post a message whose what is
 * ANDROID_ACCESS_CXF_WEBMESSAGE and whose bundle holds the text under "result".
 */
package com.ixtanix.tribe.tool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixtanix.tribe.bean.NewsEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Constants {

	private static int ANDROID_ACCESS_CXF_WEBMESSAGE = 1;
	
	public static ArrayList<NewsEntity> getNewlist(){
		ArrayList<NewsEntity> list = new ArrayList<NewsEntity>();
		new Thread(new webRunnbler()).start();
		return list;
	}
	
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
		}
	};

	static public class webRunnbler implements Runnable {
		@Override
		public void run() {
			String result = null;
			BufferedReader input = null;
			try {
				// 构造HttpClient的实例
				HttpClient httpclient = new DefaultHttpClient();

				// 创建GET方法的实例
				HttpGet getMethod = new HttpGet();
				getMethod.setURI(new URI(
						"http://news.example/api/blog/tribeNewsList?page=1"));
				// 执行GET方法
				HttpResponse response = httpclient.execute(getMethod);
				
				// 获取服务器输出结果
				input = new BufferedReader(new InputStreamReader(response
						.getEntity().getContent()));
				
				StringBuffer stringBuffer = new StringBuffer();
				String line = null;
				// readLine drops line terminators, so the lines are joined with no separator
				// between them.
				while ((line = input.readLine()) != null) {
					stringBuffer.append(line);
				}

				result = stringBuffer.toString();
				System.out.println(result);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// input is still null when the request failed before the reader was built, and
				// then there is nothing to close.
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// result stays null when any step above threw, and in that case no message is posted.
			if (null != result) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("result", result);
				message.what = ANDROID_ACCESS_CXF_WEBMESSAGE;
				message.setData(bundle);
				handler.sendMessage(message);
			}
		}
	}
}
