package app.assistance;

import com.oplus.ortc.Logging;

// 弱网侦测、上报
// 1、丢包率、rtt，达到门限值时上报
public final class WeakNetworkReporter{
    public boolean unhealthy;
    public long preSendLost = 0;
    public long preRecvLost = 0;
    public long preRecvPackets = 0;
    public long preSendPackets = 0;

    public int rtt = 0;
    public float lossRate = 0;

    public static final class Thresholds {
        public float lossRateLimit = 0.05f;
        public int rttLimit = 180;
    }

    public static final class NetworkStats {
        public long sendLost;
        public long recvLost;
        public long recvPackets;
        public long sendPackets;
        public int rtt;
    }

    public float lossRateThreshold;
    public int rttThreshold;

    public WeakNetworkReporter(Thresholds thresholds) {
        applyThresholds(thresholds);
    }

    public void applyThresholds(Thresholds thresholds) {
        lossRateThreshold = thresholds.lossRateLimit;
        rttThreshold = thresholds.rttLimit;

        unhealthy = false;
    }

    public boolean isNetworkHealthy() {
        Logging.v("WeakNetworkReporter", "detectNetworkHealthy, rtt:"+rtt+", preSendPackets:"+preSendPackets+", preRecvPackets:"+preRecvPackets);
        return !unhealthy;
    }

    /**
     * Counters are cumulative, so each call compares them against the previous sample. Example:
     * lost went from 10 to 70 and packets from 1000 to 2000, giving 60/1000 = 0.06, which is above
     * 0.05 and flags the link.
     */
    public final void updateStats(NetworkStats network) {
        unhealthy = false;

        // The previous minus current differences are both negative, and their ratio is still the
        // loss fraction. On the first call the previous values are 0, so the whole totals are
        // used.
        long sendLostRange = preSendLost - network.sendLost;
        long recvLostRange = preRecvLost - network.recvLost;
        long recvPacketRange = preRecvPackets - network.recvPackets;
        long sendPacketRange = preSendPackets - network.sendPackets;

        float sendLostRate = 0.f;
        float recvLostRate = 0.f;

        // No new packets in the interval leaves that direction's rate at 0 rather than dividing by
        // zero.
        if (recvPacketRange != 0) {
            recvLostRate = (float) recvLostRange / recvPacketRange;
        }
        if (sendPacketRange != 0) {
            sendLostRate = (float) sendLostRange / sendPacketRange;
        }
        // The worse of the two directions decides.
        lossRate = Math.max(recvLostRate, sendLostRate);
        if (lossRate > lossRateThreshold) {
            Logging.w("WeakNetworkReporter", "packetLostRate, (send:"+sendLostRate+", recv:"+recvLostRate+")");
            unhealthy = true;
        }
        if (network.rtt > rttThreshold) {
            Logging.w("WeakNetworkReporter", "rtt is to large:"+network.rtt);
            unhealthy = true;
        }

        // These are saved only after the checks, so the next call measures from this sample.
        preSendLost = network.sendLost;
        preRecvLost = network.recvLost;
        preRecvPackets = network.recvPackets;
        preSendPackets = network.sendPackets;
        rtt = network.rtt;
    }

    public void onStats(NetworkStats stats) {
        updateStats(stats);
    }
}
