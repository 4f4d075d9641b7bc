/*
 * Pretty-prints a JSON string with four-space indentation, falling back to the raw text. It then
 * splits the header plus message into lines between the block start and end calls to
 * LogHelper.logBlock.
 */
package app.logging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogger {


    /**
     * @param tag TAG
     * @param msg JSON to be printed
     * @param headString message header
     */
    public static void printJson(String tag, String msg, String headString) {

        String message;

        try {
            // Only the first character picks object or array parsing, and text that fails to parse
            // is kept as given. A null msg throws NullPointerException, which the JSONException
            // catch does not handle.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);

            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }

        //Send Beginning of Block
        LogHelper.logBlock(tag, true);

        final String[] lines = (headString + LogConstants.SEPARATOR + message).split(LogConstants.SEPARATOR);


        for (final String line : lines) {

            new StringBuilder().append("\u2551 ").append(line);
        }

        //Send End of Block
        LogHelper.logBlock(tag, false);
    }


}
