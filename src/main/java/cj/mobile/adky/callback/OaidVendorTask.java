/*
 * Picks a vendor-specific OAID source from the brand string and starts its request when run.
 * Results come back through an OaidCallbackImpl built around this task, which reads this task's
 * callback and context, so a vendor failure reaches the bind handler with the caller's own
 * callback. Brands not listed go straight to the bind handler. Any exception thrown while
 * dispatching is logged and reported to the callback as a failure.
 */
package cj.mobile.adky.callback;

import android.content.Context;

import cj.mobile.adky.log.LogUtils;
import cj.mobile.adky.odopt.api.ATOaidBindHandler;
import cj.mobile.adky.vendor.AsusOaid;
import cj.mobile.adky.vendor.CoolpadOaid;
import cj.mobile.adky.vendor.CoolseaOaid;
import cj.mobile.adky.vendor.FreemeOaid;
import cj.mobile.adky.vendor.HonorOaid;
import cj.mobile.adky.vendor.HuaweiOaid;
import cj.mobile.adky.vendor.LenovoOaid;
import cj.mobile.adky.vendor.MeizuOaid;
import cj.mobile.adky.vendor.OppoFallbackOaid;
import cj.mobile.adky.vendor.OppoOaid;
import cj.mobile.adky.vendor.SamsungOaid;

public final class OaidVendorTask implements Runnable {
    public final ResultCallback callback;
    public final Context context;
    public final String brand;

    public OaidVendorTask(Context context, ResultCallback callback, String brand) {
        this.callback = callback;
        this.context = context;
        this.brand = brand;
    }

    @Override
    public void run() {
        // One wrapper per run, shared by whichever vendor request is chosen, so success and
        // failure both return through it.
        OaidCallbackImpl impl = new OaidCallbackImpl(OaidVendorTask.this);
        try {
            // Matching is exact and case-sensitive, so "huawei" falls to the default branch. A
            // null brand throws inside the try and is reported as a failure.
            switch (brand) {
                case "HUAWEI":
                    new HuaweiOaid(context).requestOaid(impl);
                    break;
                case "HONOR":
                    new HonorOaid(context).requestOaid(impl);
                    break;
                case "SAMSUNG":
                    new SamsungOaid(context).requestOaid(impl);
                    break;
                case "MEIZU":
                    new MeizuOaid(context).requestOaid(impl);
                    break;
                case "REALME":
                case "ONEPLUS":
                case "OPPO":
                    // fall back to the second provider when the first one is unavailable
                    if (!new OppoOaid(context).requestOaid(impl)) {
                        new OppoFallbackOaid(context).requestOaid(impl);
                    }
                    break;
                case "MOTOLORA":
                case "LENOVO":
                    new LenovoOaid(context).requestOaid(impl);
                    break;
                case "ASUS":
                    new AsusOaid(context).requestOaid(impl);
                    break;
                case "FREEME":
                    new FreemeOaid(context).requestOaid(impl);
                    break;
                case "COOLPAD":
                    new CoolpadOaid(context).requestOaid(impl);
                    break;
                case "COOLSEA":
                    new CoolseaOaid(context).requestOaid(impl);
                    break;
                default:
                    ATOaidBindHandler.handleInitOaidBind(context, callback);
                    break;
            }
        } catch (Throwable e) {
            LogUtils.log(5, e.getMessage());
            if (null != callback) {
                callback.onFailure(e.getMessage());
            }
        }
    }
}
