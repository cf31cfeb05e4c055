/*
 * Supplies the fixed catalogue of optional-function names and turns it into a list of
 * DeviceOptionBean objects, each marked as supported. DeviceOptionUtil.read starts from this list
 * and only switches entries off. It also falls back to a fresh copy of this list when the settings
 * file cannot be read. The order and spelling of the names here therefore decide which keys are
 * looked up and written in the settings file.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.util.ArrayList;

/**
 * オプション機能設定ファイルプロパティーユーティリティークラスです。
 */
public final class DeviceOptionProperty {

	/**
	 * オプション機能リストの名前一覧を保持します。
	 */
	private final static String[] OPTION_NAME_LIST = {
				"AccelerationSensor"							/* 01*/
			,	"AccelerationSensor_DeviceID"					/* 02*/
			,	"AudioTrackPresenter"							/* 03*/
			,	"AutoPositioning"								/* 04*/
			,	"AvatarData"									/* 05*/
			,	"Avplayer"										/* 06*/
			,	"Bluetooth"										/* 07*/
			,	"Bluetooth_getDiscoveredRemoteDeviceList"		/* 08*/
			,	"Bluetooth_remoteLaunch"						/* 09*/
			,	"Bluetooth_searchDevice"						/* 10*/
			,	"BodyProfiles"									/* 11*/
			,	"CameraFinder"									/* 12*/
			,	"CameraPulsemeter"								/* 13*/
			,	"Canvas2"										/* 14*/
			,	"CertificateStore"								/* 15*/
			,	"Compass"										/* 16*/
			,	"DTVSchedule"									/* 17*/
			,	"Felica"										/* 18*/
			,	"Felica_OBEX"									/* 19*/
			,	"FormAnalyzer"									/* 20*/
			,	"FullKeyboard"									/* 21*/
			,	"FullScreen"									/* 22*/
			,	"GestureReader"									/* 23*/
			,	"GPS"											/* 24*/
			,	"Graphics_drawScaledRawImage"					/* 25*/
			,	"Graphics2_drawNthImage"						/* 26*/
			,	"Graphics2_getSyncUnlock"						/* 27*/
			,	"GraphicsOGL_flushAndStoreCommands"				/* 28*/
			,	"GyroSensor"									/* 29*/
			,	"GyroSensor_Option"								/* 30*/
			,	"GyroSensor_Option2"							/* 31*/
			,	"ImageStore_addEntry"							/* 32*/
			,	"ImageStore_selectEntryId"						/* 33*/
			,	"IrReceiver"									/* 34*/
			,	"IrRemoteControl"								/* 35*/
			,	"IrSimple"										/* 36*/
			,	"Launch_Browser_Suspend"						/* 37*/
			,	"Launch_DTV"									/* 38*/
			,	"LimitInputSize"								/* 39*/
			,	"LocationRecord"								/* 40*/
			,	"MailAgent_getRemainingBytes"					/* 41*/
			,	"MailAgent2"									/* 42*/
			,	"MascotCapsule_eruptionST"						/* 43*/
			,	"MovieStore_getEntry"							/* 44*/
			,	"MovieStore_selectEntry"						/* 45*/
			,	"Pedometer"										/* 46*/
			,	"Pedometer_Option"								/* 47*/
			,	"PhoneTheme_setMenuIcons"						/* 48*/
			,	"PhysicalActivityMonitor"						/* 49*/
			,	"PhysicalActivityMonitor_Option"				/* 50*/
			,	"PointingDevice_Joystick"						/* 51*/
			,	"PointingDevice_Mouse"							/* 52*/
			,	"PointingDevice_OnFlashPlayer"					/* 53*/
			,	"RawImageCapture"								/* 54*/
			,	"RawImageCapture_getRawImageAngleSize"			/* 55*/
			,	"Security_Cipher"								/* 56*/
			,	"Sound3d"										/* 57*/
			,	"SpeechSynthesizer"								/* 58*/
			,	"StereoScope"									/* 59*/
			,	"Synthesizer"									/* 60*/
			,	"Synthesizer_Option"							/* 61*/
			,	"ThermoHygrometer"								/* 62*/
			,	"ThermoHygrosensor"								/* 63*/
			,	"TouchDevice"									/* 64*/
			,	"TouchDevice_OnFlashPlayer"						/* 65*/
			,	"TouchDevice_Option"							/* 66*/
			,	"UART"											/* 67*/
			,	"WalkingNavigation"								/* 68*/
	};
	
	/**
	 * オプション機能設定ファイルから当クラスが持つオプションのbeanデータリストが作成できなかった場合に、
	 * その代替えとしてデフォルトのbeanをリスト化したデフォルトデータを生成して返します。
	 * @return デフォルトのオプションbeanデータリスト
	 */
	public static ArrayList<DeviceOptionBean> getDeviceOptionBeanDefaultList() {
		// Each call builds new bean objects, so a caller can change support flags on the returned
		// list without affecting default lists built later.
		ArrayList<DeviceOptionBean> beanList = new ArrayList<DeviceOptionBean>();
		for (int i=0; i<OPTION_NAME_LIST.length; i++) {
			// Every option starts as supported (true). With the 68 names above, the list always
			// has 68 entries, in array order.
			beanList.add(new DeviceOptionBean(OPTION_NAME_LIST[i], true));
		}
		
		// The list is mutable, and read later clears flags on these same bean objects.
		return beanList;
	}

	/**
	 * The private constructor leaves the static method as the only way to use this class.
	 */
	private DeviceOptionProperty() {
	}
}
