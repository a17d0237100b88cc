/*
 * Base class whose three hooks do nothing until a subclass overrides them.
 */
package meldator.util;

public class AsyncTask {
    public Object doInBackground() { return null; }
    public void onPreExecute() {}
    public void onPostExecute(Object result) {}
}
