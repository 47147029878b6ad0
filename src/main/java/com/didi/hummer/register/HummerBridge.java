/*
 * Installs a set of native components into a Hummer JavaScript context and defines matching
 * JavaScript classes that forward calls to them. registerModules first hands each component object
 * to the context through registerInvoker, then evaluates the one fixed script held in
 * bridgeScript. That script defines fourteen classes extending Base, and each passes its own class
 * name to the Base constructor and to every invoke call. Each class is then published on
 * __GLOBAL__. The two sides are tied together by those name strings, by the native method names
 * passed to invoke, and by the object id invoke carries: this.objID for instance members and 0 for
 * static ones.
 */
package com.didi.hummer.register;

import com.didi.hummer.context.HummerContext;
import com.didi.hummerx.comp.WheelViewComponent;
import com.didi.hummerx.comp.PhoneComponent;
import com.didi.hummerx.comp.LoggerComponent;
import com.didi.hummerx.comp.OmegaComponent;
import com.didi.hummerx.comp.PhotoViewerComponent;
import com.didi.hummerx.comp.UniPayComponent;
import com.didi.hummerx.comp.ImagePickerComponent;
import com.didi.hummerx.comp.HttpClientComponent;
import com.didi.hummerx.comp.KopHttpClientComponent;
import com.didi.hummerx.comp.CacheComponent;
import com.didi.hummerx.comp.BannerComponent;
import com.didi.hummerx.comp.BottomSheetDialogComponent;
import com.didi.hummerx.comp.ApolloComponent;
import com.didi.hummerx.comp.CleanerComponent;

/**
 * Holds the script as one constant string and the static method that installs it; nothing here is
 * instantiated. In the script, a property setter such as ImagePicker's maxSize stores the raw
 * value in an underscore field (_maxSize), converts it with transSingleArg, and sends it to a
 * native method named set plus the capitalised property (setMaxSize). The matching getter returns
 * only that stored value, so it reports what the script last set rather than any native-side
 * change, and it is undefined before the first set. Other methods convert their arguments with
 * transArgs and spread them into invoke.
 */
public class HummerBridge {

    // JavaScript classes that forward calls to the native components registered below.
    public static final String bridgeScript = "" +
            "var ImagePicker = class ImagePicker extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('ImagePicker', ...args);\n" +
            "    }\n" +
            "    set maxSize(arg) {\n" +
            "        this._maxSize = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('ImagePicker', this.objID, 'setMaxSize', arg);\n" +
            "    }\n" +
            "    get maxSize() {\n" +
            "        return this._maxSize;\n" +
            "    }\n" +
            "    pickImage(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('ImagePicker', this.objID, 'pickImage', ...args);\n" +
            "    }\n" +
            "    takePhoto(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('ImagePicker', this.objID, 'takePhoto', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.ImagePicker = ImagePicker;\n" +
            "var Phone = class Phone extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Phone', ...args);\n" +
            "    }\n" +
            "    call(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Phone', this.objID, 'call', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Phone = Phone;\n" +
            "var Cache = class Cache extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Cache', ...args);\n" +
            "    }\n" +
            "    static getDiskCacheSize(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('Cache', 0, 'getDiskCacheSize', ...args);\n" +
            "    }\n" +
            "    static cleanDiskCache(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Cache', 0, 'cleanDiskCache', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Cache = Cache;\n" +
            "var UniPay = class UniPay extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('UniPay', ...args);\n" +
            "    }\n" +
            "    openUniPay(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('UniPay', this.objID, 'openUniPay', ...args);\n" +
            "    }\n" +
            "    openUniPrepay(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('UniPay', this.objID, 'openUniPrepay', ...args);\n" +
            "    }\n" +
            "    closePay(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('UniPay', this.objID, 'closePay', ...args);\n" +
            "    }\n" +
            "    closePrePay(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('UniPay', this.objID, 'closePrePay', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.UniPay = UniPay;\n" +
            "var KopHttpClient = class KopHttpClient extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('KopHttpClient', ...args);\n" +
            "    }\n" +
            "    static post(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('KopHttpClient', 0, 'post', ...args);\n" +
            "    }\n" +
            "    static download(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('KopHttpClient', 0, 'download', ...args);\n" +
            "    }\n" +
            "    static upload(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('KopHttpClient', 0, 'upload', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.KopHttpClient = KopHttpClient;\n" +
            "var WheelView = class WheelView extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('WheelView', ...args);\n" +
            "    }\n" +
            "    set data(arg) {\n" +
            "        this._data = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('WheelView', this.objID, 'setData', arg);\n" +
            "    }\n" +
            "    get data() {\n" +
            "        return this._data;\n" +
            "    }\n" +
            "    set selectedPosition(arg) {\n" +
            "        this._selectedPosition = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('WheelView', this.objID, 'setSelectedPosition', arg);\n" +
            "    }\n" +
            "    get selectedPosition() {\n" +
            "        return this._selectedPosition;\n" +
            "    }\n" +
            "    setOnItemSelectedListener(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('WheelView', this.objID, 'setOnItemSelectedListener', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.WheelView = WheelView;\n" +
            "var Logger = class Logger extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Logger', ...args);\n" +
            "    }\n" +
            "    static log(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Logger', 0, 'log', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Logger = Logger;\n" +
            "var PhotoViewer = class PhotoViewer extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('PhotoViewer', ...args);\n" +
            "    }\n" +
            "    set src(arg) {\n" +
            "        this._src = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('PhotoViewer', this.objID, 'setSrc', arg);\n" +
            "    }\n" +
            "    get src() {\n" +
            "        return this._src;\n" +
            "    }\n" +
            "    show(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('PhotoViewer', this.objID, 'show', ...args);\n" +
            "    }\n" +
            "    hide(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('PhotoViewer', this.objID, 'hide', ...args);\n" +
            "    }\n" +
            "    setClickListener(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('PhotoViewer', this.objID, 'setClickEvent', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.PhotoViewer = PhotoViewer;\n" +
            "var Banner = class Banner extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Banner', ...args);\n" +
            "    }\n" +
            "    set data(arg) {\n" +
            "        this._data = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Banner', this.objID, 'setData', arg);\n" +
            "    }\n" +
            "    get data() {\n" +
            "        return this._data;\n" +
            "    }\n" +
            "    setCurrentItem(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Banner', this.objID, 'setCurrentItem', ...args);\n" +
            "    }\n" +
            "    onPageChange(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Banner', this.objID, 'onPageChange', ...args);\n" +
            "    }\n" +
            "    onPageScroll(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Banner', this.objID, 'onPageScroll', ...args);\n" +
            "    }\n" +
            "    onPageScrollStateChange(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Banner', this.objID, 'onPageScrollStateChange', ...args);\n" +
            "    }\n" +
            "    onItemClick(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Banner', this.objID, 'onItemClick', ...args);\n" +
            "    }\n" +
            "    onItemView(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Banner', this.objID, 'onItemView', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Banner = Banner;\n" +
            "var BottomSheetDialog = class BottomSheetDialog extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('BottomSheetDialog', ...args);\n" +
            "    }\n" +
            "    set contentView(arg) {\n" +
            "        this._contentView = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('BottomSheetDialog', this.objID, 'setContentView', arg);\n" +
            "    }\n" +
            "    get contentView() {\n" +
            "        return this._contentView;\n" +
            "    }\n" +
            "    setContentHeight(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('BottomSheetDialog', this.objID, 'setContentHeight', ...args);\n" +
            "    }\n" +
            "    show(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('BottomSheetDialog', this.objID, 'show', ...args);\n" +
            "    }\n" +
            "    dismiss(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('BottomSheetDialog', this.objID, 'dismiss', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.BottomSheetDialog = BottomSheetDialog;\n" +
            "var Omega = class Omega extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Omega', ...args);\n" +
            "    }\n" +
            "    static trackEvent(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Omega', 0, 'trackEvent', ...args);\n" +
            "    }\n" +
            "    static trackError(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Omega', 0, 'trackError', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Omega = Omega;\n" +
            "var Apollo = class Apollo extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Apollo', ...args);\n" +
            "    }\n" +
            "    static isApolloAllowed(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('Apollo', 0, 'isApolloAllowed', ...args);\n" +
            "    }\n" +
            "    static readApolloParam(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('Apollo', 0, 'readApolloParam', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Apollo = Apollo;\n" +
            "var Cleaner = class Cleaner extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Cleaner', ...args);\n" +
            "    }\n" +
            "    static cleanAllAppData(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Cleaner', 0, 'cleanAllAppData', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Cleaner = Cleaner;\n" +
            "var HttpClient = class HttpClient extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('HttpClient', ...args);\n" +
            "    }\n" +
            "    static get(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HttpClient', 0, 'get', ...args);\n" +
            "    }\n" +
            "    static post(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HttpClient', 0, 'post', ...args);\n" +
            "    }\n" +
            "    static download(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HttpClient', 0, 'download', ...args);\n" +
            "    }\n" +
            "    static upload(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HttpClient', 0, 'upload', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.HttpClient = HttpClient;\n" +
            "";

    /**
     * Must run against a context in which Base and __GLOBAL__ already exist, because the class
     * definitions evaluate Base and the assignments write to __GLOBAL__ as soon as the script
     * runs. invoke, transArgs and transSingleArg are looked up only later, when a method is
     * called. Calling this again on the same context registers a fresh set of component objects
     * and re-evaluates the script. Because the classes are declared with var, that redeclaration
     * is legal JavaScript, and the __GLOBAL__ entries are replaced by the new classes.
     */
    public static void registerModules(HummerContext hummerContext) {
        // registerInvoker registers a native component and evaluateJavaScript evaluates script.
        // The component registrations come first so that the native side is in place before any
        // JavaScript class that forwards to it is defined.
        hummerContext.registerInvoker(new ImagePickerComponent());
        // Backs the script's Phone class, whose single instance method call forwards to the native
        // method of the same name on the instance's objID and returns nothing.
        hummerContext.registerInvoker(new PhoneComponent());
        // Cache exposes only static members, so they reach this component with object id 0 rather
        // than an instance id. getDiskCacheSize is one of the few script methods that returns
        // invoke's result to its caller, while cleanDiskCache discards it.
        hummerContext.registerInvoker(new CacheComponent());
        // UniPay forwards four instance methods, openUniPay, openUniPrepay, closePay and
        // closePrePay, each under its own name and with the instance's objID; none returns a value
        // to the script.
        hummerContext.registerInvoker(new UniPayComponent());
        // KopHttpClient offers static post, download and upload, all sent with object id 0 and
        // returning nothing. The script's HttpClient uses the same three method names plus get, so
        // the two are told apart only by the class name string passed to invoke.
        hummerContext.registerInvoker(new KopHttpClientComponent());
        // WheelView has two setter-backed properties, data and selectedPosition, sent as setData
        // and setSelectedPosition. It also forwards setOnItemSelectedListener under its own name.
        hummerContext.registerInvoker(new WheelViewComponent());
        // Logger.log is static, so it always addresses object id 0, and its result is not returned
        // to the caller.
        hummerContext.registerInvoker(new LoggerComponent());
        // PhotoViewer is the one class whose script method and native name differ:
        // setClickListener in the script invokes setClickEvent, so keep the two names in step when
        // changing either. Its src setter goes out as setSrc, and show and hide keep their names.
        hummerContext.registerInvoker(new PhotoViewerComponent());
        // Banner sends its data setter as setData. It forwards setCurrentItem and five
        // listener-style methods, onPageChange, onPageScroll, onPageScrollStateChange, onItemClick
        // and onItemView, each under its own name and with the instance's objID.
        hummerContext.registerInvoker(new BannerComponent());
        // BottomSheetDialog's contentView setter goes out as setContentView after transSingleArg,
        // while setContentHeight, show and dismiss keep their names. Its getter returns the value
        // as it was passed in, before conversion.
        hummerContext.registerInvoker(new BottomSheetDialogComponent());
        // Omega has static trackEvent and trackError, both sent with object id 0 and neither
        // returning a result to the script.
        hummerContext.registerInvoker(new OmegaComponent());
        // Apollo's static isApolloAllowed and readApolloParam both return invoke's result.
        // Together with Cache.getDiskCacheSize, they are the only script calls whose native return
        // value reaches the caller.
        hummerContext.registerInvoker(new ApolloComponent());
        // Cleaner exposes a single static cleanAllAppData, sent with object id 0 and returning
        // nothing.
        hummerContext.registerInvoker(new CleanerComponent());
        // HttpClient adds a static get to the post, download and upload names it shares with
        // KopHttpClient; all four use object id 0, and none returns invoke's result.
        hummerContext.registerInvoker(new HttpClientComponent());
        // Runs after all fourteen registerInvoker calls. Evaluating the script defines the classes
        // and publishes them on __GLOBAL__ but creates no instances. No instance member reaches a
        // component until script code constructs an object, which then has an objID. Static
        // members can be called at once, since they pass 0.
        hummerContext.evaluateJavaScript(bridgeScript, "hummerx.js");
    }
}
