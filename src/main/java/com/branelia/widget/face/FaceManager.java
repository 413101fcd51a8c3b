/*
 * Loads the face table once from the face_book.xml asset and serves it process-wide through a
 * lazily created singleton. Each face element in the first state element gives a code and a
 * drawable name. That drawable is decoded, scaled to a 24dp square and stored both by code and in
 * order. The ordered code and icon lists share indexes, which the keyboard's page arithmetic
 * relies on. buildSpannable uses the code map to turn bracketed codes in text into image spans.
 */
package com.branelia.widget.face;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.branelia.AppEnvironment;
import com.branelia.BraneliaApp;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FaceManager {

    /**
     * singleton mode
     */
    private static FaceManager instance = null;

    /**
     * whether load data
     */
    private boolean loaded = false;

    /**
     * face key_bitmap map
     */
    private HashMap<String, Bitmap> faceBitmaps;

    /**
     * face keys
     */
    private ArrayList<String> faceCodes;

    /**
     * face values
     */
    private HashMap<String, String> faceResources;

    /**
     * face icons
     */
    private ArrayList<Bitmap> faceIcons;
    
    private HashMap<String, Bitmap> bitmapCache = null;

    private FaceManager() {
        faceBitmaps = new HashMap<String, Bitmap>();
        faceCodes = new ArrayList<String>();
        faceResources = new HashMap<String, String>();
        faceIcons = new ArrayList<Bitmap>();

        Context context = BraneliaApp.getInstance().getApplicationContext();
        if (null == context) {
            throw new RuntimeException("context is null, we can't init this model with null context");
        }
        loadFromAssets(context);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The constructor needs
     * the application context and throws if it is null.
     */
    public static synchronized FaceManager getInstance() {
        if (null == instance) {
            GyLog.d(" new intance ");
            instance = new FaceManager();
        }
        return instance;
    }
    
    private synchronized void loadFromAssets(Context context) {
        if (!this.loaded) {
            AssetManager am = context.getAssets();
            DocumentBuilderFactory dbf = null;
            DocumentBuilder db = null;
            Document doc = null;
            try {
                dbf = DocumentBuilderFactory.newInstance();
                db = dbf.newDocumentBuilder();
                // Any failure here, such as a missing asset or no state element, is printed and
                // the manager is still marked loaded. The face lists are then left empty or partly
                // filled.
                doc = db.parse(am.open("face_book.xml"));
                Element root = doc.getDocumentElement();
                NodeList stateNodes = root.getElementsByTagName("state");
                Element stateNode = (Element) stateNodes.item(0);

                parseFaces(stateNode, context.getResources());

            } catch (Exception e) {
                e.printStackTrace();
            }
            this.loaded = true;
        }
    }
    
    public Bitmap getFaceBitmap(String key){
        return this.faceBitmaps.get(key);
    }

    /**
     * Parses the face elements of the state node: the "code" attribute is the
     * face key, the text is the drawable resource name.
     *   
     * @param stateNode
     */
    private void parseFaces(Element stateNode, Resources resources) {
        HashMap<String, Bitmap> bitmaps = this.faceBitmaps;
        ArrayList<String> keys = this.faceCodes;
        ArrayList<Bitmap> icons = this.faceIcons;
        HashMap<String, String> values = this.faceResources;

        // Clears all four collections so a parse starts fresh and the ordered lists stay index
        // aligned.
        bitmaps.clear();
        keys.clear();
        icons.clear();
        values.clear();

        NodeList faces = stateNode.getElementsByTagName("face");

        int count = faces.getLength();
        for (int index = 0; index < count; ++index) {
            Element face = (Element) faces.item(index);
            String key = face.getAttribute("code");
            String value = face.getFirstChild().getNodeValue();
            GyLog.d("parse face: " + key + "           <---> " + value);
            Bitmap bitmap = BitmapFactory.decodeResource(resources,
                    resources.getIdentifier(value, "drawable", AppEnvironment.packageName));
            // Icons are 24dp squares, so density 2 gives 48 px.
            int iconWidth = (int) (24 * resources.getDisplayMetrics().density);
            Bitmap icon = ImageUtils.resizeBitmap(bitmap, iconWidth, iconWidth);

            // The source bitmap is recycled only when resizing produced a new one, since otherwise
            // it is the icon itself.
            if (bitmap != icon) {
                bitmap.recycle();
            }

            // A duplicate code is added twice to the ordered lists, while the maps keep its last
            // entry.
            keys.add(key);
            bitmaps.put(key, icon);
            icons.add(icon);
            values.put(key, value);
        }
    }


    public SpannableString buildSpannable(String data){
        if(TextUtils.isEmpty(data)){
            return null;
        }
        SpannableString s = new SpannableString(data);
        Bitmap faceIcon = null;
        
        // j is both the search cursor and the position of the closing bracket
        int j = 0;
        while (true) {
            // Codes include their brackets. Each [..] whose text is a known code gets an icon
            // span, and others stay as text. For example, in "a[ok]b" i is 1, j is 4 and the key
            // is "[ok]". Scanning ends when no [ remains, or when no ] follows the [.
            int i = data.indexOf("[", j);
            if (i < 0) {
                return s;
            }
            // In "[a[ok]" the search from 0 finds j at 5, so the key is "[a[ok]", which is not a
            // code, and the inner "[ok]" is not spanned either.
            j = data.indexOf("]", i);
            if (j < 0 || i >= j) {
                break;
            }
            String facekey = data.substring(i, j+1);
            faceIcon = getFaceBitmap(facekey);
            if(null != faceIcon){
                s.setSpan(new ImageSpan(BraneliaApp.getInstance(), faceIcon),
                        i, j+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Resuming after the closing bracket keeps any bracket pair from being matched twice.
            j++;
        }
        
        return s;
    }
    
    /**
     * get face codes
     * @return face keys
     */
    public ArrayList<String> getFaceCodes() {
        // Returns the live list, so callers see and share the manager's state.
        return faceCodes;
    }

    /**
     * get face icons
     * @return icons
     */
    public ArrayList<Bitmap> getFaceIcons() {
        return faceIcons;
    }
}
