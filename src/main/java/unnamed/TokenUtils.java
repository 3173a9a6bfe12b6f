/*
 * String helpers for device names, MAC addresses and bearer tokens. The two token readers split a
 * JWT-style token into its three dot-separated parts and Base64-decode the middle one. They parse
 * it with Gson and pull a string array out of the nested "PAYLOAD" object. Each returns a fresh
 * empty list on null input, a wrong part count, a missing key or any exception. Each logs the
 * values it finds at debug level through Logger2.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class TokenUtils {
  private TokenUtils() {
  }

  /**
   * Uppercases the first letter of each whitespace-separated word and leaves every other character
   * as is, so "hello wORLD" gives "Hello WORLD". Non-letters before a letter keep the search
   * going, so "(abc" gives "(Abc". Null or empty input comes back unchanged.
   */
  public static String capitalizeWords(String input) {
    if (TextUtils.isEmpty(input)) {
      return input;
    }
    char[] arr = input.toCharArray();
    StringBuilder builder = new StringBuilder();
    boolean isFirst = true;
    for (char symbol : arr) {
      if ((isFirst) && Character.isLetter(symbol)) {
        symbol = Character.toUpperCase(symbol);
        builder.append(symbol);
        isFirst = false;
      } else {
        if (Character.isWhitespace(symbol)) {
          isFirst = true;
        }
        builder.append(symbol);
      }
    }
    return builder.toString();
  }

  public static String formatMacAddress(String macAddress) {
    if (macAddress == null) {
      return null;
    }
    // Colons go in from the highest index down so earlier positions don't shift: "a1b2c3d4e5f6"
    // becomes "A1:B2:C3:D4:E5:F6". Input shorter than 10 characters makes the first insert throw.
    return new StringBuffer(macAddress).insert(10, ":").insert(8, ":").insert(6, ":").insert(4, ":")
        .insert(2, ":").toString().toUpperCase();
  }

  public static String toBearerHeader(String token) {
    if (token == null) {
      return null;
    } else {
      return "Bearer " + token;
    }
  }

  public static List<String> getScopesFromToken(String bearerToken) {
    if (bearerToken == null) {
      return new ArrayList<>();
    }

    String[] split = bearerToken.split("\\.");
    // split drops trailing empty parts, so "a.b." gives two parts and yields no scopes, just like
    // a token without exactly two dots.
    if (split.length != 3) {
      return new ArrayList<>();
    }
    try {
      String base64EncodedBody = split[1];

      // JWT parts are base64url; mapped to the standard alphabet, which Base64.DEFAULT reads.
      byte[] decodedBytes = Base64.decode(base64EncodedBody.replace('-', '+').replace('_', '/'), Base64.DEFAULT);
      String decodedString = new String(decodedBytes);

      JsonParser parser = new JsonParser();
      // Scopes are read from an object nested under "PAYLOAD", not from the body's top level; a
      // failure to find or parse it ends in the catch below.
      JsonObject o = parser.parse(decodedString).getAsJsonObject().getAsJsonObject("PAYLOAD");

      if (!o.has("scopes.v1")) {
        return new ArrayList<>();
      }

      JsonArray array = o.get("scopes.v1").getAsJsonArray();

      Logger2.logDebug("SCOPES");
      List<String> scopeList = new ArrayList<>();
      // If getAsString throws for any element, the catch discards the whole list rather than
      // skipping that element.
      for (JsonElement el : array) {
        Logger2.logDebug(el.getAsString());
        scopeList.add(el.getAsString());
      }

      return scopeList;

    } catch (Exception e) {
      Logger2.logError("Error while parsing subscription from token: " + e.getMessage());
      return new ArrayList<>();
    }

  }

  /**
   * Same steps as getScopesFromToken, reading the "roles" array instead of "scopes.v1".
   */
  public static List<String> getRolesFromToken(String bearerToken) {
    if (bearerToken == null) {
      return new ArrayList<>();
    }

    String[] split = bearerToken.split("\\.");
    if (split.length != 3) {
      return new ArrayList<>();
    }
    try {
      String base64EncodedBody = split[1];

      byte[] decodedBytes = Base64.decode(base64EncodedBody.replace('-', '+').replace('_', '/'), Base64.DEFAULT);
      String decodedString = new String(decodedBytes);

      JsonParser parser = new JsonParser();
      JsonObject o = parser.parse(decodedString).getAsJsonObject().getAsJsonObject("PAYLOAD");

      if (!o.has("roles")) {
        return new ArrayList<>();
      }

      JsonArray array = o.get("roles").getAsJsonArray();

      Logger2.logDebug("ROLES");
      List<String> roleList = new ArrayList<>();
      for (JsonElement el : array) {
        Logger2.logDebug(el.getAsString());
        roleList.add(el.getAsString());
      }

      return roleList;

    } catch (Exception e) {
      Logger2.logError("Error while parsing roles from token: " + e.getMessage());
      return new ArrayList<>();
    }

  }
}
