package unnamed;

import com.pelvario.cam.signaling.BondConfig;
import com.pelvario.cam.signaling.CustomTurnConfig;

import java.util.List;

/** The paired source a stream goes to, built from a pair_accept and the source's summary. */
public final class IceEndpoint {
    public final String sessionId;
    public final String sourceUuid;
    public final String channelCode;
    public final String sourceLabel;
    public final String networkMode;
    public final List<String> iceServers;
    public final CustomTurnConfig customTurn;
    public final BondConfig bondConfig;
    /** True when the source lists H264_MAIN among its codecs. */
    public final boolean forceRelay;

    public IceEndpoint(String sessionId, String sourceUuid, String channelCode, String sourceLabel, String networkMode, List<String> iceServers, CustomTurnConfig customTurn, BondConfig bondConfig, boolean forceRelay) {
        this.sessionId = sessionId;
        this.sourceUuid = sourceUuid;
        this.channelCode = channelCode;
        this.sourceLabel = sourceLabel;
        this.networkMode = networkMode;
        this.iceServers = iceServers;
        this.customTurn = customTurn;
        this.bondConfig = bondConfig;
        this.forceRelay = forceRelay;
    }
}
