/*
 * Turns a failed Retrofit response into an ErrorResponse and classifies its error code.
 * parseErrorBody uses the body converter of EmbraceApi's shared Retrofit instance. isInvalidToken
 * puts a null check in front of isTransientError, which matches four fixed codes.
 */
package unnamed;

import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.embrace.api.EmbraceApi;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorResponses {
  private ErrorResponses() {
  }

  public static ErrorResponse parseErrorBody(Response<?> response) {
    Converter<ResponseBody, ErrorResponse> converter =
        EmbraceApi.getRetrofit().responseBodyConverter(ErrorResponse.class, new Annotation[0]);
    try {
      // Any exception thrown while converting is swallowed and replaced by a new, empty
      // ErrorResponse.
      return converter.convert(response.errorBody());
    } catch (Exception e) {
      return new ErrorResponse();
    }
  }

  /**
   * Expects a non-null argument; isInvalidToken is the entry point that checks for null first.
   */
  public static boolean isTransientError(ErrorResponse error) {
    return error.getErrorCode() == 3001 || error.getErrorCode() == 3007
        || error.getErrorCode() == 3999 || error.getErrorCode() == 3998;

  }

  /**
   * The four codes above are the token codes (ErrorCodes.TOKEN_INVALID, TOKEN_INVALID2,
   * TOKEN_INVALID_FOR_ACCOUNT_CHANGE, MISSING_TOKEN). A missing body (null) is no token error.
   */
  public static boolean isInvalidToken(ErrorResponse error) {
    return error != null && isTransientError(error);
  }
}
