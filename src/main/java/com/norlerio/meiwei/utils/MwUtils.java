/*
 * Builds the product map that AnySDK's payForProduct takes, storing each argument under its fixed
 * key. It is a fresh HashMap, so key order is not kept and a null argument is stored as a null
 * value.
 */
package com.norlerio.meiwei.utils;

import java.util.HashMap;
import java.util.Map;

public class MwUtils {

	public static Map<String, String> createAnySDKProductInfo(String orderId, String goodId, String goodName, String desc, String price, String roleId, String roleName, String serverId, String count, String ext) {
		Map<String, String> info = new HashMap<String, String>();
		info.put("Order_Id", orderId);
		info.put("Product_Id", goodId);
		info.put("Product_Name", goodName);
		info.put("Product_Desc", desc);
		info.put("Product_Price", price);
		info.put("Product_Count", count);
		info.put("Role_Id", roleId);
		info.put("Role_Name", roleName);
		info.put("Server_Id", serverId);
		info.put("EXT", ext);
		return info;
	}
}
