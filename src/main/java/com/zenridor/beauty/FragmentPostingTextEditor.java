/*
 * Lets the user edit the text of a posting tag of type TEXT or PLACE, then returns the edited
 * TagDataVO to the caller as an OK result. onLayoutCreate reads the tag from the fragment
 * arguments and fills the editor. It then sets the hint, line and length limits and a text watcher
 * for each tag type, and builds two horizontal lists, one of text colors and one of nickname
 * suggestions. In a TEXT tag, typing '@' plus at least two characters before the cursor sends a
 * nickname search, and a non-empty result replaces the color list. Tapping a suggestion swaps the
 * typed text for that nickname and records it on the tag. The save button writes the text, the
 * text color and, for places, a background color back into the tag.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;

import java.util.ArrayList;
import java.util.List;

import app.core.ExtraKeys;
import app.core.UrlTitleFetcher;
import app.core.WebConstants;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.adapter.NickNameFactory;
import zenridor.beauty.adapter.PostingTextColorFactory;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.type.TagType;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfNickInfoVO;
import zenridor.beauty.vo.BfNickListVO;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.TextPosInfo;

public class FragmentPostingTextEditor extends FragmentBaseBeauty implements View.OnClickListener
{
	public static final String defaultTextKey = WebConstants.unscrambleString("") ;

	private EditText inputEditText;
	private InputMethodManager inputMethodManager;
	private View backgroundLayout;
	private TextView saveButton;
	private ImageView locationImage;
	private RecyclerView colorRecycler;
	private RecyclerView nicknameRecycler;

	/**
	 * Filled by loadColorList only for TEXT and PLACE tags; for any other type it is still null
	 * when handed to PostingTextColorFactory.
	 */
	private List<String> colorList = null;
	/**
	 * The tag being edited, read from the fragment arguments in onLayoutCreate; save writes its
	 * results into this same object and puts it in the result intent.
	 */
	private TagDataVO tagData = null;
	private PostingTextColorFactory colorFactory = null;
	private NickNameFactory nickNameFactory = null ;

	/**
	 * Picks the drawable used by refreshInputBackground; only the color selection listener sets
	 * it, so it stays false until the user picks a color.
	 */
	private boolean isBlack = false;

	/**
	 * Holds the query parameters for nickname searches; the same map instance is reused for every
	 * search.
	 */
	public BfnRetrofitMap retrofitMap = new BfnRetrofitMap();

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_posting_texteditor;
	}

	@Override
	public void onLayoutCreate()
	{
		locationImage = (ImageView) findViewById(R.id.img_location);
		saveButton = (TextView) findViewById(R.id.txt_save);

		saveButton.setOnClickListener(this);

		// Kept in a field because save uses it again to hide the keyboard.
		inputMethodManager = (InputMethodManager)getSystemService(UrlTitleFetcher.decodeXor(""));
		inputEditText = (EditText) findViewById(zenridor.beauty.R.id.edit_input_text);
		// The keyboard request is posted so it runs after the requestFocus call below. The cursor
		// is then moved to the end of the prefilled text.
		inputEditText.post(new Runnable()
		{
			@Override
			public void run()
			{
				inputMethodManager.showSoftInput(inputEditText, 0);
				inputEditText.setSelection(inputEditText.length());
			}
		});
		inputEditText.requestFocus();

		// The arguments must carry the tag under this key; a missing bundle or tag makes the
		// following calls throw.
		tagData = (TagDataVO) getArguments().getSerializable(WebConstants.unscrambleString(""));
		inputEditText.setText(tagData.getText());

		// Empty text leaves the editor with no box behind it. Otherwise the drawable from
		// refreshInputBackground is used, which here is always the non-black one because isBlack
		// is still false.
		if ( TextUtils.isEmpty(tagData.getText()))
		{
			inputEditText.setBackgroundColor(Color.TRANSPARENT);
		}
		else
		{
			refreshInputBackground() ;
		}

		// Color.parseColor throws on a malformed stored color string.
		if ( tagData.getTextColor() != null )
			inputEditText.setTextColor(Color.parseColor(tagData.getTextColor())) ;

		// One array is shared; each tag-type branch fills its single slot with a 250-character
		// limit.
		InputFilter[] filter = new InputFilter[1];
		if ( tagData.getTagType().equals(TagType.TEXT) )
		{
			setVisibility( locationImage, View.GONE );
			inputEditText.setHint(zenridor.beauty.R.string.posting_tag_text_hint);
			colorList = loadColorList();

			// setMaxLines only limits the visible height; the watcher below enforces the ten-line
			// limit on the content itself.
			inputEditText.setSingleLine(false);
			inputEditText.setMaxLines(10);

			filter[0] = new InputFilter.LengthFilter(250);
			inputEditText.setFilters(filter);
			inputEditText.setHorizontallyScrolling(false);

			inputEditText.addTextChangedListener(new TextWatcher() {

				// Snapshot of the text before each edit, so afterTextChanged can undo an edit that
				// pushes the text past ten lines.
				public String preString = "" ;
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
					preString = s.toString() ;
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					// With the cursor at 0 there can be no mention. When none is found, the color
					// list is shown and the nickname list hidden; when one is found, the search
					// response decides which list is shown.
					boolean hasMension;
					if (getInputEditText().getSelectionStart() > 0 )
					{
						hasMension = detectMention(getInputEditText());
					}
					else
					{
						hasMension = false;
					}
					if ( !hasMension )
					{
						setViewVisibility(getColorRecycler(), View.VISIBLE);
						setSearchViewVisibility( getNicknameRecycler(), View.GONE );
					}
				}

				@Override
				public void afterTextChanged(Editable s)
				{
					if (getInputEditText().getText().length() == 0)
					{
						getInputEditText().setHint(zenridor.beauty.R.string.posting_tag_text_hint) ;
						getInputEditText().setBackgroundColor(Color.TRANSPARENT) ;
					}
					else
					{
						getInputEditText().setHint("") ;
						refreshEditorBackground() ;
					}

					// The watcher detaches itself while rewriting the text so setText does not
					// re-enter this method. If a paste wraps the text to 11 lines, the text is
					// reset to preString and the cursor is put at its end.
					getInputEditText().removeTextChangedListener(this) ;
					if  ( getInputEditText().getLineCount() >= 11 )
					{
						getInputEditText().getText().clear() ;
						getInputEditText().setText(preString) ;
						getInputEditText().setSelection(getInputEditText().length());
					}
					getInputEditText().addTextChangedListener(this) ;
				}
			});

		}
		else if ( tagData.getTagType().equals(TagType.PLACE) )
		{
			setVisibility( locationImage, View.VISIBLE );
			inputEditText.setHint(zenridor.beauty.R.string.posting_tag_place_hint);
			colorList = loadColorList();

			inputEditText.setSingleLine(false);
			inputEditText.setMaxLines(10);

			filter[0] = new InputFilter.LengthFilter(250);
			inputEditText.setFilters(filter);
			inputEditText.setHorizontallyScrolling(false);

			// Same rules as the TEXT watcher but without mention detection, so place tags never
			// start a nickname search.
			inputEditText.addTextChangedListener(new TextWatcher() {

				public String preString = "";

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
					preString = s.toString() ;
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s)
				{
					if (getInputEditText().getText().length() == 0)
					{
						getInputEditText().setHint(zenridor.beauty.R.string.posting_tag_place_hint) ;
						getInputEditText().setBackgroundColor(Color.TRANSPARENT) ;
					}
					else
					{
						getInputEditText().setHint("") ;
						refreshEditorBackground() ;
					}

					getInputEditText().removeTextChangedListener(this);
					if  ( getInputEditText().getLineCount() >= 11 )
					{
						getInputEditText().getText().clear();
						getInputEditText().setText(preString);
						getInputEditText().setSelection(getInputEditText().length());
					}
					getInputEditText().addTextChangedListener(this) ;
				}
			});
		}

		colorFactory = new PostingTextColorFactory( getContext(), colorList, inputEditText ) ;
		colorFactory.setPositionFromColor(tagData.getTextColor());
		// Records whether the picked color equals a configured value, then redraws the editor box
		// with the matching drawable.
		colorFactory.setOnSelectEvent(new PostingTextColorFactory.SelectEventListener() {
			@Override
			public void onSelect(String color)
			{
				if (ExtraKeys.get("").equals(color))
				{
					setBlack(true);
				}
				else
				{
					setBlack(false);
				}

				refreshEditorBackground() ;
			}
		});

		backgroundLayout = findViewById(zenridor.beauty.R.id.textediter_layout);

		// Sets the starting screen theme. A place whose stored background color matches the
		// configured one gets the dark layout and white save text, any other stored color gets the
		// light layout with black text, and an empty one leaves the layout unchanged. A text tag
		// whose color equals either of two configured values gets the light layout, and any other
		// color gets the dark one.
		if ( tagData.getTagType().equals(TagType.PLACE) )
		{
			String bgColor = CmStr.toStr(tagData.getBgColor());
			if (!TextUtils.isEmpty(bgColor))
			{
				if (Color.parseColor(bgColor) == Color.parseColor(UrlTitleFetcher.decodeXor("")))
				{
					backgroundLayout.setBackgroundColor(getResources().getColor(R.color.bk_te_black));
					saveButton.setTextColor(getResources().getColor(R.color.white));
					colorFactory.setBlack(true);
				}
				else
				{
					backgroundLayout.setBackgroundColor(getResources().getColor(R.color.bk_te_white));
					saveButton.setTextColor(getResources().getColor(R.color.black));
					colorFactory.setBlack(false);
				}
			}
		}
		else if ( tagData.getTagType().equals(TagType.TEXT) && !TextUtils.isEmpty(tagData.getTextColor()) )
		{
			String textBgColor = CmStr.toStr( tagData.getTextColor() ) ;
			if (Color.parseColor(textBgColor) == Color.parseColor(WebConstants.unscrambleString(""))
					|| Color.parseColor(textBgColor) == Color.parseColor(UrlTitleFetcher.decodeXor("")))
			{
				backgroundLayout.setBackgroundColor(getResources().getColor(R.color.bk_te_white));
				saveButton.setTextColor(getResources().getColor(R.color.black));
				colorFactory.setBlack(false);
			}
			else
			{
				backgroundLayout.setBackgroundColor(getResources().getColor(R.color.bk_te_black));
				saveButton.setTextColor(getResources().getColor(R.color.white));
				colorFactory.setBlack(true);
			}
		}

		// The layout and save button are handed to the factory only after the starting theme is
		// applied.
		colorFactory.setmBackgroundLayout(backgroundLayout);
		colorFactory.setmBtnSave(saveButton);

		colorRecycler = (RecyclerView) findViewById(zenridor.beauty.R.id.recycler_text_color);
		colorRecycler.setAdapter( colorFactory.getRcmAdapter());
		colorRecycler.setLayoutManager( colorFactory.getLayoutManager_Horizontal());
		// Adds edge padding only to the first and last color items.
		colorRecycler.addItemDecoration(new ColorItemDecoration()) ;

		nickNameFactory = new NickNameFactory( getContext() ) ;
		nicknameRecycler = (RecyclerView) findViewById(zenridor.beauty.R.id.recycler_nickname);
		nicknameRecycler.setAdapter( nickNameFactory.getRcmAdapter()) ;
		nicknameRecycler.setLayoutManager( nickNameFactory.getLayoutManager_Horizontal()) ;

		// A tap on a nickname suggestion goes to itemClickListener below.
		nickNameFactory.setOnItemClickListener( itemClickListener ) ;
	}

	/**
	 * Looks up the tapped nickname and the text range stored by the last search response, then
	 * replaces that range.
	 */
	private RcmViewFactory.OnItemClickListener itemClickListener = new RcmViewFactory.OnItemClickListener() {
		@Override
		public void onItemClick(RcmViewHolder vh, View view, int position)
		{
			BfNickInfoVO nickinfo = nickNameFactory.getItem( position ) ;

			TextPosInfo posInfo = nickNameFactory.getNickText();
			replaceWithNickname(nickinfo, posInfo);
		}
	} ;


	@Override
	public void onLayoutDestroy()
	{
	}

	@Override
	public void onClick(View v)
	{
		// Only the save button is registered with this listener, in onLayoutCreate.
		if ( v.getId() == R.id.txt_save)
		{
			save();
		}
	}

	public void save()
	{
		// an empty place tag is not saved
		if ( tagData.getTagType().equals(TagType.PLACE)
				&& inputEditText.getText().toString().equals("") )
		{

		}
		else
		{
			// The keyboard is hidden before the fragment finishes.
			inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);

			Intent intent = new Intent();
			tagData.setText(inputEditText.getText().toString());
			// The 0xffffff mask drops the alpha byte, so only the RGB part reaches the format; for
			// example, opaque red 0xFFFF0000 becomes 0xFF0000.
			tagData.setTextColor(String.format(UrlTitleFetcher.decodeXor(""), inputEditText.getCurrentTextColor() & 0xffffff));
			if ( tagData.getTagType().equals(TagType.PLACE) )
			{
				// The cast needs the layout background to be a ColorDrawable. The color is masked
				// to RGB, formatted and parsed again, then compared with the white resource, and
				// one of two configured strings is stored.
				int bgcolor = Color.parseColor(String.format(
						WebConstants.unscrambleString(""),
						((ColorDrawable) backgroundLayout.getBackground()).getColor() & 0xffffff));
				if ( bgcolor == getResources().getColor(R.color.white))
				{
					tagData.setBgColor(UrlTitleFetcher.decodeXor(""));
				}
				else
				{
					tagData.setBgColor(WebConstants.unscrambleString(""));
				}
			}

			intent.putExtra(UrlTitleFetcher.decodeXor(""), tagData) ;
			setResult(Activity.RESULT_OK, intent);
			finishFragment();
		}
	}

	private void refreshInputBackground()
	{
		// When isBlack is true the white drawable is used, otherwise the default one.
		if ( isBlack ) inputEditText.setBackgroundResource(R.drawable.posting_edit_white_bg);
		else inputEditText.setBackgroundResource(R.drawable.posting_edit_bg);
	}

	// looks for an "@nick" word ending at the cursor and starts a nickname search for it
	private boolean detectMention(EditText editText)
	{
		Editable text = editText.getText();
		int selectionStart = editText.getSelectionStart();

		if (selectionStart <= 0) return false ;

		// Scans back from the character before the cursor to the nearest space or newline. The
		// word starts right after it, or at 0 if none is found; for "hi @ab" with the cursor at 6,
		// the scan stops at index 2, so mentionStart is 3.
		int i = selectionStart-1 ;
		int mentionStart = 0 ;
		for (  ; i>=0 ; i-- )
		{
			char ch = text.charAt(i);
			if (ch == ' ' || ch == '\n')
			{
				mentionStart = i+1 ;
				break ;
			}
		}

		if (mentionStart < selectionStart )
		{
			// The word must start with '@' and have at least two characters after it. "@ab"
			// searches "ab" with range 4 to 6, which excludes the '@' so it stays when the range
			// is replaced. "@a" shows the color list and returns false.
			if (text.charAt(mentionStart) == '@' && (selectionStart - mentionStart) > 1)
			{
				String nickText = text.subSequence(mentionStart + 1, selectionStart).toString();
				if (nickText.length() > 1)
				{
					searchNickName(nickText, mentionStart + 1, selectionStart);
					return true;
				}
				else
				{
					setVisibility(colorRecycler, View.VISIBLE);
					setVisibility(nicknameRecycler, View.GONE);
				}
			}
		}

		return false ;
	}

	/**
	 *
	 * @param nickText      nick text typed after '@'
	 * @param begin         nick begin position
	 * @param end           nick end position
	 */
	private void searchNickName( final String nickText, final int begin, final int end )
	{
		// Sends the typed text and the fixed values 1 and 100 as the search parameters.
		retrofitMap.addParam(UrlTitleFetcher.decodeXor(""), nickText);
		retrofitMap.addParam(WebConstants.unscrambleString(""), 1);
		retrofitMap.addParam(UrlTitleFetcher.decodeXor(""), 100);
		RetrofitUtils.searchNickName(retrofitMap, new BfnRetrofitCallbackListener<BfNickListVO>() {
			@Override
			public void onResponse(Call<BfNickListVO> call, Response<BfNickListVO> response)
			{
				// A null body gives the factory null items and falls through to showing the color
				// list.
				List<BfNickInfoVO> list = null;
				if (response.body() != null)
					list = response.body().getNicknameList();

				// The range is stored before the items, so a tap replaces exactly the text this
				// search was made for.
				nickNameFactory.setNickText(nickText, begin, end);

				nickNameFactory.setItems(list) ;
				nickNameFactory.notifyDataSetChanged();

				if ( list != null && list.size() > 0 )
				{
					setEditorViewVisibility( getColorRecycler(), View.GONE ) ;
					setNickViewVisibility( getNicknameRecycler(), View.VISIBLE ) ;
				}
				else
				{
					setColorViewVisibility(getColorRecycler(), View.VISIBLE);
					setNickListVisibility(getNicknameRecycler(), View.GONE);
				}
			}

			@Override
			public void onfail(Call<BfNickListVO> call, Throwable e) {
			}
		}) ;
	}

	private void replaceWithNickname(BfNickInfoVO nickinfo, TextPosInfo posInfo)
	{
		// Editing the text here fires the text watcher again. The nickname is also recorded on the
		// tag under a key made of a configured prefix plus the nickname.
		inputEditText.getText().replace(posInfo.getPosStart(), posInfo.getPosEnd(), nickinfo.getNickName());
		tagData.addNickInfo( WebConstants.unscrambleString("") + nickinfo.getNickName(), BfUserInfoVO.create(nickinfo.getNickName()));
	}

	private List<String> loadColorList()
	{
		// Copies the color string array into a mutable list.
		List<String> list = new ArrayList<>();
		String[] strColorList = getResources().getStringArray(zenridor.beauty.R.array.editor_color_list);

		for (int i = 0; i < strColorList.length; i++)
			list.add(strColorList[i]);

		return list;
	}

	public class ColorItemDecoration extends RecyclerView.ItemDecoration
	{
		/**
		 * Padding in dp, converted to pixels for each call.
		 */
		private final int padding = 13 ;

		public ColorItemDecoration() {}

		@Override
		public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
			int itemPosition = parent.getChildAdapterPosition(view);
			int childCount = state.getItemCount();

			// With a single item only the left padding is set, because the two branches exclude
			// each other.
			if (itemPosition == 0)
			{
				outRect.left = (int)DevUtils.dpToPx(parent.getContext(), padding);
			}
			else if (itemPosition == childCount-1)
			{
				outRect.right = (int)DevUtils.dpToPx(parent.getContext(), padding);
			}

		}
	}

	private EditText getInputEditText()
	{
		return inputEditText ;
	}

	/**
	 * Returns the value just assigned.
	 */
	private boolean setBlack( boolean isBlack )
	{
		return this.isBlack = isBlack ;
	}

	/**
	 * Each of these visibility wrappers just forwards to setVisibility; the anonymous watcher and
	 * callback call them.
	 */
	private void setViewVisibility( View view, int visibility )
	{
		setVisibility(view, visibility);
	}

	private void setSearchViewVisibility( View view, int visibility )
	{
		setVisibility(view, visibility);
	}

	private RecyclerView getColorRecycler()
	{
		return colorRecycler;
	}

	private RecyclerView getNicknameRecycler()
	{
		return nicknameRecycler;
	}

	private void setEditorViewVisibility( View view, int visibility )
	{
		setVisibility(view, visibility);
	}

	private void setColorViewVisibility( View view, int visibility )
	{
		setVisibility(view, visibility);
	}

	private void setNickViewVisibility( View view, int visibility )
	{
		setVisibility(view, visibility);
	}

	private void setNickListVisibility( View view, int visibility )
	{
		setVisibility(view, visibility);
	}

	/**
	 * Same as refreshInputBackground; called after a color pick and after each edit that leaves
	 * the text non-empty.
	 */
	private void refreshEditorBackground()
	{
		refreshInputBackground() ;
	}

}
