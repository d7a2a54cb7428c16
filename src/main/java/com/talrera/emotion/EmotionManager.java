/*
 * Loads emotion packages from XML descriptors, which are either bundled as assets or installed
 * under the app's files directory. It keeps them in an insertion-ordered map keyed by package name
 * and slices them into pages for a paged picker. init starts a background thread that reads the
 * asset config listing descriptor paths and then parses each descriptor. Most accessors first call
 * checkIsInit, so they block until that thread finishes. Page models and bars are built lazily
 * from the map and rebuilt by updateEmotion, which then notifies change listeners. Install
 * downloads a zip, checks its entries, unzips and reparses; uninstall deletes a package folder.
 */
package com.talrera.emotion;

import android.content.Context;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.util.Xml;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talrera.emotion.bean.Emotion;
import com.talrera.emotion.bean.EmotionBar;
import com.talrera.emotion.bean.EmotionFile;
import com.talrera.emotion.bean.EmotionPackage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EmotionManager {
    /**
     * Callbacks for installEmotion: onLoading relays download progress, onFailure covers both
     * download errors and a rejected archive, and onInstallComplete fires after unzip, reparse and
     * page rebuild.
     */
    public interface OnEmotionInstallListener {
        public void onInstallComplete();

        public void onFailure(HttpException arg0, String arg1);

        public void onLoading(long total, long current);
    }

    /**
     * Fired by updateEmotion once page models and bars have been rebuilt, so a listener reading
     * pages sees the new state.
     */
    public interface OnEmotionChangeListener {
        public void onEmotionUpdate();
    }

    /**
     * Layout type read from a package's "type" attribute; any value other than normal is paged
     * with CARTOON_PAGE_SIZE in initPageModels.
     */
    public enum EmotionType {
        normal("normal"), cartoon("cartoon"), game("game"), gif("gif");

        private String value;

        EmotionType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * valueOf matches constant names exactly and case-sensitively, so "Gif", an unknown word
         * or null all throw and fall back to normal.
         */
        public static EmotionType fromString(String str) {

            try {
                return valueOf(str);
            } catch (Exception ex) {
                return normal;
            }
        }
    }

    /**
     * Value of a package's "from" attribute that getNetworkEmotionPackage selects on.
     */
    public static final String FROM_NETWORK = "network";
    /**
     * Subfolder of the app files directory; each installed package unzips into its own folder
     * here, holding emotion.xml and a png folder.
     */
    public static final String EMOTION_DIR_NAME = "emotion";

    /**
     * Subfolder of the app files directory where downloaded zips are saved before unpacking.
     */
    public final static String EMOTION_DOWNLOAD_DIR = "download";

    /**
     * Absolute path of the emotion folder, assigned in parseExternalEmotion; getPathByName,
     * installEmotion and uninstallEmotion build paths from it.
     */
    private String emotion_path;
    private static EmotionManager instance;
    public final static String DEFAULT_CONFIG_FILE = "emotion_config.xml";
    /**
     * Asset name opened by parseConfigFile; it is only ever set to the default here.
     */
    private static String configFile = DEFAULT_CONFIG_FILE;

    /**
     * Descriptor locations read from the config; stays null if the config asset cannot be opened,
     * and parseLocalEmotion then does nothing.
     */
    private List<EmotionFile> emotionFiles;

    /**
     * Emotions per page for every non-normal package type; normal packages use PageModel's
     * one-argument constructor instead.
     */
    private static final int CARTOON_PAGE_SIZE = 8;

    private List<OnEmotionChangeListener> emotionChangeListeners = new ArrayList<EmotionManager.OnEmotionChangeListener>();

    /**
     * Private so the single instance comes from getInstance.
     */
    private EmotionManager() {

    }

    /**
     * One PageModel per package that has an emotion list, in map order; filled together with
     * emotionBars so index i in both refers to the same package.
     */
    private List<PageModel<Emotion>> pageModels = new ArrayList<PageModel<Emotion>>();

    private List<EmotionBar> emotionBars = new ArrayList<EmotionBar>();

    /**
     * Makes initPageModels build only once; updateEmotion clears it to force a rebuild.
     */
    private boolean hasInitPageModel = false;

    /**
     * LinkedHashMap keeps asset packages first in config order, then installed folders in
     * listFiles order, and that order fixes page and bar order. Re-putting an existing name
     * replaces the value but keeps its original position.
     */
    private Map<String, EmotionPackage> packages = new LinkedHashMap<String, EmotionPackage>();

    /**
     * Parsing runs on a background thread while the lock is held. isInit is set once parsing
     * finishes, so a later call only wakes any waiters.
     */
    public void init(final Context context) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Holding the lock for the whole parse lets checkIsInit waiters sleep on the same
                // monitor until notifyAll.
                synchronized (lock) {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    if (isInit) {
                        lock.notifyAll();
                        return;
                    }
                    try {
                        parseConfigFile(context);
                        parseEmotion(context);
                    } finally {
                        isInit = true;
                        lock.notifyAll();
                    }
                }

            }

        }).start();

    }

    /**
     * Volatile so the unlocked fast path in checkIsInit sees the background thread's write.
     */
    private volatile boolean isInit = false;
    private Object lock = new Object();

    // Blocks until the background initialization has finished.
    public void checkIsInit() {
        if (isInit) {
            return;
        }
        synchronized (lock) {
            // The loop rechecks after every wake-up and swallows interrupts, so it returns only
            // once isInit is true; if init is never called it waits indefinitely.
            while (!isInit) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Assets are parsed before installed folders, which sets their order in the packages map.
     */
    private void parseEmotion(Context context) {
        parseLocalEmotion(context);
        parseExternalEmotion(context);
    }

    private void parseLocalEmotion(Context context) {
        if (emotionFiles == null) {
            return;
        }
        for (EmotionFile file : emotionFiles) {
            String path = file.getPath();
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            if (path.startsWith("assets://")) {
                Uri uri = Uri.parse(path);
                InputStream inputStream = null;
                try {
                    String authority = uri.getAuthority();
                    inputStream = context.getResources().getAssets()
                            .open(authority);
                    pareEmotionXML(context, inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }

    }

    /**
     * Each direct child of the emotion folder is treated as one installed package folder.
     */
    private void parseExternalEmotion(Context context) {
        File emotionFile = StorageUtils.getAPPFilesDirectory(context,
                EMOTION_DIR_NAME);
        emotion_path = emotionFile.getAbsolutePath();
        File[] emotionFiles = emotionFile.listFiles();
        // listFiles returns null when the folder is missing or unreadable, so there is nothing to
        // parse.
        if (emotionFiles == null) {
            return;
        }
        for (File f : emotionFiles) {
            parseEmotion(context, f);
        }
    }

    /**
     * Reads only a file named exactly emotion.xml directly inside the folder; plain files passed
     * as parent are ignored.
     */
    private void parseEmotion(Context context, File parent) {
        if (!parent.isDirectory()) {
            return;
        }
        for (File file : parent.listFiles()) {
            String name = file.getName();
            if ("emotion.xml".equals(name)) {
                InputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    pareEmotionXML(context, inputStream);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Streams the descriptor with a pull parser. pack holds the most recently opened package and
     * list collects its emotions, which are attached when the package closes. Emotion paths and
     * icons are resolved as attributes are read.
     */
    private void pareEmotionXML(Context context, InputStream inputStream)
            throws XmlPullParserException, IOException {
        List<Emotion> list = null;
        Emotion emotion = null;
        EmotionPackage pack = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
            case XmlPullParser.START_DOCUMENT:
                list = new ArrayList<Emotion>();
                break;
            case XmlPullParser.START_TAG:
                // Recognised package attributes are trimmed and stored; any other attribute is
                // ignored.
                if (parser.getName().equals("package"))
                {
                    pack = new EmotionPackage();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String attributeName = parser.getAttributeName(i);
                        if (attributeName.equals("icon"))
                        {
                            pack.setIcon(parser.getAttributeValue(i).trim());
                        } else if (attributeName.equals("id"))
                        {
                            pack.setId(parser.getAttributeValue(i).trim());
                        } else if (attributeName.equals("name"))
                        {
                            pack.setName(parser.getAttributeValue(i).trim());
                        } else if (attributeName.equals("type"))
                        {
                            pack.setType(EmotionType.fromString(parser
                                    .getAttributeValue(i).trim()));
                        } else if (attributeName.equals("from"))
                        {
                            pack.setFrom(parser.getAttributeValue(i).trim());
                        } else if (attributeName.equals("url"))
                        {
                            pack.setUrl(parser.getAttributeValue(i).trim());
                        }
                    }
                }
                // An emotion element is read only after some package element has started.
                if (pack != null && parser.getName().equals("emotion"))
                {
                    emotion = new Emotion();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String attributeName = parser.getAttributeName(i);
                        if (attributeName.equals("desc"))
                        {
                            emotion.setDes(parser.getAttributeValue(i).trim());
                        } else if (attributeName.equals("faceName"))
                        {
                            emotion.setFaceName(parser.getAttributeValue(i)
                                    .trim());
                        } else if (attributeName.equals("name"))
                        {
                            String name = parser.getAttributeValue(i).trim();
                            emotion.setName(name);
                            // For drawable packages the name, passed through
                            // StringUtils.removeSuffix, is looked up as a drawable resource;
                            // getIdentifier returns 0 when no resource matches. Other packages get
                            // a file path under the emotion folder.
                            if ("drawable".equals(pack.getFrom())) {
                                String removeSuffix = StringUtils
                                        .removeSuffix(name);
                                int index = context.getResources().getIdentifier(
                                        removeSuffix, "drawable",
                                        context.getPackageName());
                                emotion.setId(index);
                            } else {
                                emotion.setPath(getPathByName(pack, name));
                            }
                        }
                    }
                }
                break;
            case XmlPullParser.END_TAG:
                if (parser.getName().equals("emotion")) {
                    if (emotion != null) {
                        // The download URL is the package url with the emotion name appended
                        // directly, with no separator added; an empty package url gives an empty
                        // string.
                        emotion.setUrl(TextUtils.isEmpty(pack.getUrl()) ? ""
                                : pack.getUrl() + emotion.getName());
                        list.add(emotion);
                    }
                }
                // On package close the icon is resolved the same way as emotion names: drawable
                // packages store the resource id as a decimal string, "0" if not found, and others
                // store a file path. The package is then put in the map under its name.
                if (parser.getName().equals("package") && pack != null) {
                    if ("drawable".equals(pack.getFrom())) {
                        String removeSuffix = StringUtils.removeSuffix(pack
                                .getIcon());
                        int i = context.getResources().getIdentifier(
                                removeSuffix, "drawable",
                                context.getPackageName());
                        pack.setIcon(i + "");
                    } else {
                        pack.setIcon(getPathByName(pack, pack.getIcon()));
                    }
                    pack.setEmos(list);
                    packages.put(pack.getName(), pack);
                }
                break;
            default:
                break;
            }
            event = parser.next();
        }
        // After the document ends, the last package is given the list again.
        if (pack != null) {
            pack.setEmos(list);
        }
    }

    /**
     * Directory part of the last path getPathByName built; it is overwritten on every call, so it
     * reflects whichever emotion or icon was resolved last.
     */
    private String path2;
    private String getPathByName(EmotionPackage pack, String name) {
        // For package "cat" and name "a.png" this gives <emotion_path>/cat/png/a.png, and path2
        // becomes <emotion_path>/cat/png/.
        String path = emotion_path + File.separator + pack.getName()
                + File.separator + "png" + File.separator + name;
        path2 = emotion_path + File.separator + pack.getName()
                + File.separator + "png" + File.separator;
        return path;
    }
    
    /**
     * Does not wait for init; it returns null until some path has been built.
     */
    public String getPathExcludeName() {
        return path2;
    }

    public EmotionPackage getEmtionPackage(String packageName) {
        checkIsInit();
        if (packages == null) {
            return null;
        }
        return packages.get(packageName);
    }

    /**
     * Returns the manager's own map, not a copy, so changes made by a caller alter the manager's
     * state.
     */
    public Map<String, EmotionPackage> getAllEmtionPackage() {
        checkIsInit();
        return packages;
    }

    /**
     * Collects packages whose from attribute equals "network", in map order, into a new list.
     */
    public List<EmotionPackage> getNetworkEmotionPackage() {
        checkIsInit();
        List<EmotionPackage> list = new ArrayList<EmotionPackage>();
        Collection<EmotionPackage> values = packages.values();
        for (EmotionPackage pack : values) {
            if (FROM_NETWORK.equals(pack.getFrom())) {
                list.add(pack);
            }
        }
        return list;
    }

    /**
     * Searches packages in map order and returns the first emotion whose faceName equals key, or
     * null; key must not be null because key.equals is called on it.
     */
    public Emotion getEmotionBykey(String key) {
        checkIsInit();
        for (Entry<String, EmotionPackage> entry : packages.entrySet()) {
            EmotionPackage pack = entry.getValue();
            List<Emotion> emos = pack.getEmos();
            for (int i = 0; emos != null && i < emos.size(); i++) {
                Emotion emo = emos.get(i);
                if (key.equals(emo.getFaceName())) {
                    return emo;
                }
            }
        }
        return null;
    }

    /**
     * Reads emotionFile elements, taking their path attribute, and appends each one when its end
     * tag is seen. A missing asset or bad XML is logged, and the entries read so far are kept.
     */
    private void parseConfigFile(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(configFile);
            EmotionFile file = null;
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    emotionFiles = new ArrayList<EmotionFile>();
                    break;
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals("emotionFile"))
                    {
                        file = new EmotionFile();
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            String attributeName = parser.getAttributeName(i);
                            if (attributeName.equals("path"))
                            {
                                file.setPath(parser.getAttributeValue(i).trim());
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("emotionFile")) {
                        if (file != null) {
                            emotionFiles.add(file);
                        }
                    }
                    break;
                default:
                    break;
                }
                event = parser.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lazily creates the single instance, re-checking under the class lock after the unlocked
     * check.
     */
    public static EmotionManager getInstance() {
        if (instance == null) {
            synchronized (EmotionManager.class) {
                if (instance == null) {
                    instance = new EmotionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Total pages across all packages that have emotions.
     */
    public int getEmotionPageCount() {
        checkIsInit();
        initPageModels();
        int page = 0;
        for (PageModel<Emotion> pageModel : pageModels) {
            page += pageModel.getTotalPages();
        }
        return page;
    }

    /**
     * Sets the flag before building so nested calls do not rebuild. Packages with a null emotion
     * list get neither a page model nor a bar, so page indices can drift from map indices.
     */
    private void initPageModels() {
        if (!hasInitPageModel) {
            hasInitPageModel = true;
            Map<String, EmotionPackage> allEmtionPackage = getAllEmtionPackage();
            Set<Entry<String, EmotionPackage>> entrySet = allEmtionPackage
                    .entrySet();
            for (Entry<String, EmotionPackage> entry : entrySet) {
                EmotionPackage pack = entry.getValue();
                if (pack != null && pack.getEmos() != null) {
                    PageModel<Emotion> pageModel = pack.getType() != EmotionType.normal ? new PageModel<Emotion>(
                            pack.getEmos(), CARTOON_PAGE_SIZE)
                            : new PageModel<Emotion>(pack.getEmos());
                    pageModels.add(pageModel);
                    EmotionBar emotionBar = new EmotionBar();
                    emotionBar.setEmotionIcon(pack.getIcon());
                    emotionBar.setFrom(pack.getFrom());
                    emotionBars.add(emotionBar);
                }
            }
        }
    }

    /**
     * An index at or past the model count throws RuntimeException, and a negative index fails
     * inside List.get.
     */
    public int getEmotionPageCount(int index) {
        checkIsInit();
        initPageModels();
        if (index >= pageModels.size()) {
            throw new RuntimeException("index out array");
        }
        return pageModels.get(index).getTotalPages();
    }

    /**
     * number is a 1-based global page. With page counts 3 and 2, number 4 misses (0,3], moves the
     * offset to 3, falls in (3,5] and returns page 1 of the second package. Zero or past the total
     * gives null.
     */
    public List<Emotion> getPage(int number) {
        checkIsInit();
        initPageModels();
        int page = 0;
        for (int i = 0; i < pageModels.size(); i++) {
            PageModel<Emotion> pageModel = pageModels.get(i);
            if (pageModel != null) {
                int totalPages = pageModel.getTotalPages() + page;
                if (number <= totalPages && number > page) {
                    return pageModel.getPages(number - page);
                } else {
                    page = totalPages;
                }
            }
        }
        return null;
    }

    /**
     * position is a 0-based global page. With counts 3 and 2, position 3 fails 3<3 and passes 3<5,
     * so it returns 1; out-of-range positions return 0.
     */
    public int getEmotionPackageindexByPosition(int position) {
        checkIsInit();
        initPageModels();
        int pageTotal = 0;
        for (int i = 0; i < pageModels.size(); i++) {
            PageModel<Emotion> pageModel = pageModels.get(i);
            pageTotal += pageModel.getTotalPages();
            if (position < pageTotal) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Indexes the packages map directly, including packages without emotions, and returns null
     * past the end.
     */
    public EmotionPackage getEmotionPackageByPosition(int index) {
        checkIsInit();
        int i = 0;
        for (Map.Entry<String, EmotionPackage> entry : packages.entrySet()) {
            if (i == index) {
                return entry.getValue();
            }
            ++i;
        }
        return null;
    }

    /**
     * Offset of a 0-based global page inside its package: with counts 3 and 2, position 4 maps to
     * package 1, so 4-3 gives 1.
     */
    public int getEmotionPackagePosition(int position) {
        checkIsInit();
        initPageModels();
        int emotionPackageindexByPosition = getEmotionPackageindexByPosition(position);
        int pageTotal = 0;
        for (int i = 0; i < emotionPackageindexByPosition; i++) {
            PageModel<Emotion> pageModel = pageModels.get(i);
            pageTotal += pageModel.getTotalPages();
        }
        return position - pageTotal;
    }

    /**
     * Counts every map entry, including packages that have no page model.
     */
    public int getEmtionCount() {
        checkIsInit();
        initPageModels();
        return getAllEmtionPackage().size();
    }

    public List<EmotionBar> getEmotionBars() {
        checkIsInit();
        initPageModels();
        return emotionBars;
    }

    /**
     * First 0-based global page of a package: with counts 3 and 2, index 1 gives 3. An index past
     * the model count fails inside List.get.
     */
    public int getPageIndexByEmotionPackageIndex(int emotionPackageIndex) {
        checkIsInit();
        initPageModels();
        int pageCount = 0;
        for (int i = 0; i < emotionPackageIndex; i++) {
            PageModel<Emotion> pageModel = pageModels.get(i);
            pageCount += pageModel.getTotalPages();
        }
        return pageCount;
    }

    /**
     * Builds a fresh PageModel with the one-argument constructor for every package, whatever its
     * type, and compares index with <= the running page total. pageIndex counts every map entry,
     * and 0 is returned when nothing matches.
     */
    public int pageOfEmotionIndex(int index) {
        checkIsInit();
        int pageIndex = 0;
        int totalPage = 0;
        Map<String, EmotionPackage> allEmtionPackage = getAllEmtionPackage();
        Set<Entry<String, EmotionPackage>> entrySet = allEmtionPackage
                .entrySet();
        for (Entry<String, EmotionPackage> entry : entrySet) {
            EmotionPackage pack = entry.getValue();
            if (pack != null && pack.getEmos() != null) {
                PageModel<Emotion> pageModel = new PageModel<Emotion>(
                        pack.getEmos());
                totalPage += pageModel.getTotalPages();
                if (index <= totalPage) {
                    return pageIndex;
                }
            }
            pageIndex++;
        }
        return 0;
    }

    /**
     * Set when the download starts and cleared on success, rejection or failure; while it is set,
     * installEmotion returns at once without calling the listener.
     */
    private boolean isInstalling = false;

    public void installEmotion(final Context context, String url,
            final OnEmotionInstallListener listener) {
        checkIsInit();
        if (isInstalling) {
            return;
        }
        File downLoadDir = StorageUtils.getAPPFilesDirectory(context,
                EMOTION_DOWNLOAD_DIR);
        // Keeps the text from the last slash, for example "/cat.zip", which File joins as a child
        // of the download folder; a URL with no slash makes substring(-1) throw.
        String substring = url.substring(url.lastIndexOf("/"));
        final File file = new File(downLoadDir, substring);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500);
        httpUtils.download(url, file.getAbsolutePath(),
                new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        File file = responseInfo.result;
                        // Every zip entry must resolve inside the emotion folder before anything
                        // is unpacked; otherwise the zip is deleted and the listener gets
                        // onFailure.
                        if (!isZipWithinDir(file, emotion_path)) {
                            isInstalling = false;
                            file.delete();
                            if (listener != null) {
                                listener.onFailure(new HttpException(
                                        "invalid emotion package"),
                                        "invalid emotion package");
                            }
                            return;
                        }
                        ZipUtils.unzip(file.getAbsolutePath(), emotion_path,
                                false);
                        // Assumes the archive unpacks into a folder named after the zip minus its
                        // suffix, so cat.zip is parsed from <emotion_path>/cat and its packages
                        // are added by their name attributes.
                        parseEmotion(
                                context,
                                new File(emotion_path, StringUtils
                                        .removeSuffix(file.getName())));
                        isInstalling = false;
                        updateEmotion();
                        if (listener != null) {
                            listener.onInstallComplete();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        isInstalling = true;
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        isInstalling = false;
                        if (listener != null) {
                            listener.onFailure(error, msg);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current,
                            boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        if (listener != null) {
                            listener.onLoading(total, current);
                        }
                    }
                });
    }
    
    /**
     * Canonical paths resolve ".." segments and symlinks before comparing. Appending the separator
     * to the prefix stops a sibling such as "emotion2" from matching "emotion". Any IOException
     * returns false, and an archive with no entries returns true.
     */
    private static boolean isZipWithinDir(File zip, String baseDir) {
        ZipInputStream zis = null;
        try {
            String base = new File(baseDir).getCanonicalPath();
            String basePrefix = base.endsWith(File.separator) ? base : base
                    + File.separator;
            zis = new ZipInputStream(new FileInputStream(zip));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String target = new File(baseDir, entry.getName())
                        .getCanonicalPath();
                if (!target.equals(base) && !target.startsWith(basePrefix)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * name is used both as the folder under the emotion path and as the map key, so removal from
     * the map works only when the folder name equals the package name. If deletion fails, false is
     * returned and the map is untouched.
     */
    public boolean uninstallEmotion(String name) {
        checkIsInit();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        File file = new File(emotion_path + File.separator + name);
        String path = file.getPath();
        boolean deleteDir = DeleteFileUtils.deleteDir(new File(path));
        if (deleteDir) {
            packages.remove(name);
            updateEmotion();
        }
        return deleteDir;
    }

    /**
     * Clears and rebuilds pages and bars straight away, then notifies listeners on the calling
     * thread in registration order.
     */
    public void updateEmotion() {
        hasInitPageModel = false;
        if (emotionBars != null) {
            emotionBars.clear();
        }
        if (pageModels != null) {
            pageModels.clear();
        }
        initPageModels();
        notifyEmotionChange();
    }

    /**
     * Null is ignored, and a listener added twice is notified twice.
     */
    public void registeEmotionChange(OnEmotionChangeListener listener) {
        if (listener == null) {
            return;
        }
        emotionChangeListeners.add(listener);
    }

    /**
     * Null is ignored, and only the first matching registration is removed.
     */
    public void unRegisteEmotionChange(OnEmotionChangeListener listener) {
        if (listener == null) {
            return;
        }
        emotionChangeListeners.remove(listener);
    }

    private void notifyEmotionChange() {
        for (OnEmotionChangeListener listener : emotionChangeListeners) {
            listener.onEmotionUpdate();
        }
    }
}
