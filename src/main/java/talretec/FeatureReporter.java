/*
 * Adapts ShareService onto two services fetched from ServiceLocator on each call rather than
 * cached. AppConfig2 supplies the device id and runs transfers, and the feature-report API
 * receives status, integer-list and string-list reports. No state is kept between calls, so each
 * method relies on the locator returning a service at that moment.
 */
package talretec;

import java.util.ArrayList;

import app.protocol.AppConfig2;
import app.protocol.FileEntry;
import app.protocol.ReportCallback;
import app.protocol.ServiceLocator;
import app.protocol.ShareService;

public class FeatureReporter implements ShareService {
    @Override
    public String getToken() {
        return ServiceLocator.getService(AppConfig2.class).getDeviceId();
    }

    @Override
    public void setStatus(int type, int i) {
        // Forwards type and i as one feature report; onSelect and onRemove map to the int-list and
        // string-list variants, passing the trailing int through.
        ServiceLocator.getService(com.tencent.ep.featurereport.api.FeatureReporter.class).reportFeature(type, i);
    }

    @Override
    public void onSelect(int type, ArrayList<Integer> arrayList, int i) {
        ServiceLocator.getService(com.tencent.ep.featurereport.api.FeatureReporter.class).reportIntValuesWithFlag(type, arrayList, i);
    }

    @Override
    public void startTransfer(int type, FileEntry request, FileEntry response, int flag, final TransferCallback callback) {
        // Wraps the TransferCallback in a ReportCallback. A null callback still starts the
        // transfer, and its result is then dropped.
        ServiceLocator.getService(AppConfig2.class).startWithCallback(type, request, response, flag, new ReportCallback() {
            @Override
            public void onFinish(int resultCode, int dataSize, int transferredSize, int remainSize, FileEntry response) {
                if (callback != null) {
                    callback.onTransferComplete(resultCode, dataSize, transferredSize, remainSize, response);
                }
            }
        });
    }

    @Override
    public void onRemove(int type, ArrayList<String> arrayList, int i) {
        ServiceLocator.getService(com.tencent.ep.featurereport.api.FeatureReporter.class).reportStrValues(type, arrayList, i);
    }
}
