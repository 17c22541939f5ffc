/*
 * Smoke test that Robolectric loads the app's App class as the application, resolves its string
 * resources, and runs the BrandAnalysis parser on a hand-built response envelope.
 */
package app.alvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.fengshop.common.App;
import com.sylarix.fengshop.jsonanalyis.BrandAnalysis;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildSetupTest {

	@Test
	public void appManifestResourcesAndParserLoad() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof App);
		assertEquals("Alvivo", App.getContext().getString(R.string.app_name));

		JSONObject envelope = new JSONObject();
		envelope.put("Code", "000");
		envelope.put("Message", "");
		// Result is a JSON string nested inside the envelope, not an object. The parser reads the
		// total and the rows under the key names given to its constructor, and with Code "000" it
		// reports success.
		envelope.put("Result", "{\"total\":1,\"list\":[{\"tmallShopId\":\"7\",\"tmallShopName\":\"Shop\"}]}");
		BrandAnalysis analysis = new BrandAnalysis(envelope, "total", "list");
		assertTrue(analysis.success());
		assertEquals(1, analysis.getTotalCount());
		assertEquals("Shop", analysis.getDatas().get(0).getShopName());
	}
}
