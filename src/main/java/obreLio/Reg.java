package obreLio;

//最も根本のYMF825のレジスタ番地を識別するための列挙型
public enum Reg {
	
	
	
	
	Atck,//op*  5h アタックレート
	
	Decy,//op*  6h ディケイレート
	
	Sus,//op*  7h サステインレート
	
	Rel,//op*  8h リリースレート
	
	Mul,//op*  9h 周波数乗算比
	
	Ksl,//op* 0ah キースケーリングレベル
	
	Tlv,//op* 10h トータルレベル
	
	Ksr,//op* 15h キーとエンベロープ比例
	
	Wave,//op* 18h 波形
	
	
	FeedBK,//op0 fb 5h フィードバック
	
	FeedBK2,//op0 ch s 6h フィードバック
	
	BO,//op0      3h 音抜け
	
	Connect,//op0      2h 音量変化
	
	
	SL,//op* bh サスレベル
	
	DT,//op* 14h デチューン
	
	Lfo,//排他的レジスタ bh      エフェクト選択
	
	
	Dam,//op* 16h ダンプエフェクト振り幅 15-14
	
	Dvb,//op* 14h ダンプエフェクト周波数 13-12
	
	/**
	 * EAM and EVB share 3h; OperatorPanel sends them already shifted, 0x10 and 0x01.
	 */
	EAM,//op0  3h エフェクトがけ  4bit
	
	EVB,//op0  3h エフェクトがけ  0bit
	
	XOF;//op0 18h オシレータリセット c3 1bit
	

}
