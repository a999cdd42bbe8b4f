// Stand-in for the maker's IM SDK state of a WebSocket connection (sdk.im.base): not connected,
// connecting, connected.
package sdk.im.base.core.chat.state;

public enum ConnectState {
    disconnectedState,
    connectingState,
    connectedState
}
