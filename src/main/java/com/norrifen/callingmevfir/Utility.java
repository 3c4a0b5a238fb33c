/*
 * Helpers for an Android app: a Base64 digest of the app's signing certificate, phone-number
 * normalization, a connectivity check, a contact lookup, JSON-to-list parsing, and reading the
 * call log as CallLogDTO objects. Phone normalization relies on the digit check, and the call-log
 * reader calls the permission helper when call-log access is missing. The network check uses the
 * stored context, so it needs the Context constructor; the other instance methods take their
 * context or activity as a parameter.
 */
package com.norrifen.callingmevfir;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {


	/**
	 * Set only by the one-argument constructor; stays null after the no-argument one.
	 */
	Context con;

	public Utility() {
		super();

	}

	public Utility(Context con) {
		this.con = con;
	}

	 public static String test(Context con) {
		 String hashValue="";
		 try {
		        PackageInfo info = con.getPackageManager().getPackageInfo(
		                con.getPackageName(), 
		                PackageManager.GET_SIGNATURES);
		        // Each signature overwrites hashValue, so with several signatures only the last
		        // one's digest is returned.
		        for (Signature signature : info.signatures) {
		            MessageDigest md = MessageDigest.getInstance("SHA");
		            md.update(signature.toByteArray());
		           // Base64.DEFAULT wraps output and ends it with a newline, so the returned text
		           // carries a trailing line break.
		           hashValue= Base64.encodeToString(md.digest(), Base64.DEFAULT);

		            }
		    } catch (PackageManager.NameNotFoundException e) {

		    } catch (NoSuchAlgorithmException e) {

		    }
		 // Empty string when the package or the digest algorithm cannot be found.
		 return hashValue;
	 }
	public boolean testStringPattern(String strNum) {
	    String regex = "\\d+";
	    Pattern pattern = Pattern.compile(regex);
	    
	    Matcher matcher = pattern.matcher(strNum);
	    // matches() needs the whole string to be digits, so an empty string returns false and
	    // "12a" fails.
	    return matcher.matches();
	}
	public boolean isNetworkAvailable() {
	    ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
	    // False when no network is active as well as when one exists but is not connected.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}


	          /*
        *  func CutSpaceandZeroandkeyPhone   => removes spaces, the +966 code and a leading zero
        *@param phone   =>
        *@param NationaliCode   => not used; +966 is always removed
        *return phone   => the cleaned number, or null if it is not all digits
     */
	public String	CutSpaceandZeroandkeyPhone(String phone,String NationaliCode) {
		try {
			phone=phone.trim().replaceAll("\\s","");
			 phone= phone.replace("+966", "");
			// An empty string makes substring throw, and a non-digit first character makes
			// parseInt throw; both end in the catch and return null.
			String firZero=phone.substring(0,1);
			if(Integer.parseInt(firZero)==0)
			{
				 // Only one zero is removed: " +966 055 123" becomes "055123" and then "55123",
				 // while "0055" becomes "055".
				 phone=phone.substring(1);	
			}
			if(testStringPattern(phone))
			{
				return phone;
			}
			return null;
		} 
	catch(Exception ex) {
			return null;
		}
	
	
	}
	public boolean contactExists(Context context, String number) {
	    // number is the phone number
	    Uri lookupUri = Uri.withAppendedPath(
	            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
	            Uri.encode(number));
	    String[] mPhoneNumberProjection = { 
	    		ContactsContract.PhoneLookup._ID, 
	    		ContactsContract.PhoneLookup.NUMBER, 
	            ContactsContract.PhoneLookup.DISPLAY_NAME };
	    Cursor cur = context.getContentResolver().query(
	            lookupUri,mPhoneNumberProjection, null, null, null);
	    try {
	        // Any matching row from the phone-lookup filter counts as an existing contact; the
	        // rows themselves are not read.
	        if (cur.moveToFirst()) {
	            return true;
	        }
	    } finally {
	        if (cur != null)
	            cur.close();
	    }
	    return false;
	}


	/*Func converJsonToOpject
	* @param JsonObjectArrayString
	* @param typeRef
	* return <exaple> ArrayList<WeatherForecast> forecasts = mapper.readValue(json, new TypeReference<ArrayList<WeatherForecast>>(){});

	* */

	public <T> ArrayList<T> converJsonToOpject(String JsonObjectArrayString, TypeReference<ArrayList<T>> typeRef)
	{
		ArrayList<T> ref=null;
		try
		{

			ObjectMapper mapper = new ObjectMapper();
			 // Any parse or mapping failure leaves ref null, so callers must check for null rather
			 // than an empty list.
			 ref= mapper.readValue(JsonObjectArrayString, typeRef); 
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return ref;
	}

	/*
	 * Reads the call log entries of the given call type (Flag).
	 * Returns null if the call log permission is missing or no entries exist.
	 */
	public ArrayList<CallLogDTO> GetIncomingAndOutgoingList(Context con, String Flag, Activity act)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& ContextCompat.checkSelfPermission(con, "android.permission.READ_CALL_LOG") != PackageManager.PERMISSION_GRANTED)
		{
			// The permission request only starts the system dialog; the result goes to the
			// activity's permission callback, and this call still returns null.
			Toast.makeText(con, R.string.permissiontost, Toast.LENGTH_LONG).show();
			ArrayList<String> alist = new ArrayList<String>();
			alist.add("android.permission.WRITE_CONTACTS");
			alist.add("android.permission.READ_CALL_LOG");
			alist.add("android.permission.READ_PHONE_STATE");
			// Request code 100 is what the activity sees in its permission callback.
			CheckPermission(alist, 100, act);
			return null;
		}
		ArrayList<CallLogDTO> allIncomingCall = new ArrayList<CallLogDTO>();
		String[] projection = { "number", "type", "date", "duration", "name", "_id" };
		String[] Selectionarg = { Flag };
		Cursor cursor = con.getContentResolver().query(
				CallLog.Calls.CONTENT_URI, projection, "type=?", Selectionarg, "_id DESC");
		if (cursor.getCount() != 0)
		{
			while (cursor.moveToNext())
			{
				String phNumber = cursor.getString(0);
				// Indexes follow the projection: 0 is number, 2 date in epoch milliseconds, 3
				// duration, 4 name.
				String callDate = cursor.getString(2);
				Date callDayTime = new Date(Long.valueOf(callDate));
				String callDuration = cursor.getString(3);
				String Name = cursor.getString(4);
				CallLogDTO callLogObject = new CallLogDTO();
				callLogObject.setPhoneNo(phNumber);
				callLogObject.setCallDayTime(callDayTime);
				callLogObject.setCallDuration(callDuration);
				callLogObject.setName(Name);
				allIncomingCall.add(callLogObject);
			}
		}
		else
		{
			// No matching rows gives null rather than an empty list, the same as the
			// missing-permission case.
			allIncomingCall = null;
		}
		cursor.close();
		return allIncomingCall;
	}
	
	public void CheckPermission(ArrayList<String> listOfPermission,int reqestCode,Activity act)
	{
	    ArrayList<String> permissionNotGranteed=new ArrayList<String>();
		// Below Android M, permissions are granted at install time, so nothing is requested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
		{
			
			
			for(String singlePermission : listOfPermission)
			{
			    	if (act.checkSelfPermission(singlePermission)!= PackageManager.PERMISSION_GRANTED)
					{
			    		permissionNotGranteed.add(singlePermission);
			    	}
				
			}
			 // Only permissions not yet granted are requested, and nothing is requested if all are
			 // granted.
			 if(permissionNotGranteed.size()>0)
			  {
		           String[] arr = permissionNotGranteed.toArray(new String[permissionNotGranteed.size()]);/// convet list into string[]
		           act.requestPermissions(arr, reqestCode);
			  }
					
					
		}
	}
	
		}
