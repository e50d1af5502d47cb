// Stand-ins for the app's bus events.
package com.yy.mobile.plugin.main.events

class IAuthClient_onLoginSucceed_EventArgs
class IChannelLinkClient_leaveCurrentChannel_EventArgs
class IChannelLinkClient_updateCurrentChannelInfo_EventArgs
